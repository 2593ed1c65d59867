/*
 * Immutable row for the hotel list, set once through the constructor. Distance and price stay
 * strings, and HotelAdapter adds the "km" and currency text around them.
 */
package com.cyreza.zhumengapp.entity;

/** 酒店列表的一项 */
public class Hotel {
	private String distance;
	private String facilitiy;// 设施，含自定义设施
	private String hotelName;
	private String logo;
	private String price;
	/**
	 * The only numeric field; the others are strings.
	 */
	private int id;

	public Hotel(String distance, String facilitiy, String hotelName,
			String logo, String price, int id) {
		this.distance = distance;
		this.facilitiy = facilitiy;
		this.hotelName = hotelName;
		this.logo = logo;
		this.price = price;
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public String getFacilitiy() {
		return facilitiy;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getLogo() {
		return logo;
	}

	public String getPrice() {
		return price;
	}

	public int getId() {
		return id;
	}
}
