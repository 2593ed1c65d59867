/*
 * Mutable record of one favourited hotel. It holds the favourite's own id, the hotel id, the time
 * it was added, and the hotel's name, logo, phone and facility ids, all as strings. muserId can be
 * set but has no getter.
 */
package com.cyreza.zhumengapp.entity;

/** 收藏的酒店 */
public class CollectData {
	private String id;
	private String muserId;
	private String hotelId;
	/**
	 * Kept as text exactly as received; nothing here parses it.
	 */
	private String insertAt;
	private String facilitiyIds;
	private String name;
	private String logo;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMuserId(String muserId) {
		this.muserId = muserId;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getInsertAt() {
		return insertAt;
	}

	public void setInsertAt(String insertAt) {
		this.insertAt = insertAt;
	}

	public String getFacilitiyIds() {
		return facilitiyIds;
	}

	public void setFacilitiyIds(String facilitiyIds) {
		this.facilitiyIds = facilitiyIds;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
