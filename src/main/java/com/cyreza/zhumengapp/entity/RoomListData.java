/*
 * Carries one room type of a hotel listing as strings written through setters; state and hotelId
 * have only setters, and every other field can be read back through a getter.
 */
package com.cyreza.zhumengapp.entity;

/** 酒店房型列表的一项 */
public class RoomListData {
	private String typeName;
	private String hotelName;
	/**
	 * Both prices stay strings, so any sum, comparison or discount must parse them first; an empty
	 * or non-numeric value makes that parse fail.
	 */
	private String platformPrice;
	private String marketPrice;
	private String id;
	private String state;
	/**
	 * Held as one unsplit string; this class does not break it into separate ids.
	 */
	private String facilitiyIds;
	/**
	 * The counts are strings too, stored and returned unchanged, with no check that they are
	 * numeric.
	 */
	private String roomNumber;
	private String purchasingNumber;
	private String hotelId;
	private String logo;
	/**
	 * sj1 and sj2 are stored and returned unchanged, like every other field here.
	 */
	private String sj1;
	private String sj2;
	private String nightnum;
	private String roomType;// 没有调用方设置，getRoomType 总返回 null

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getPlatformPrice() {
		return platformPrice;
	}

	public void setPlatformPrice(String platformPrice) {
		this.platformPrice = platformPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFacilitiyIds() {
		return facilitiyIds;
	}

	public void setFacilitiyIds(String facilitiyIds) {
		this.facilitiyIds = facilitiyIds;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getPurchasingNumber() {
		return purchasingNumber;
	}

	public void setPurchasingNumber(String purchasingNumber) {
		this.purchasingNumber = purchasingNumber;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSj1() {
		return sj1;
	}

	public void setSj1(String sj1) {
		this.sj1 = sj1;
	}

	public String getSj2() {
		return sj2;
	}

	public void setSj2(String sj2) {
		this.sj2 = sj2;
	}

	public String getNightnum() {
		return nightnum;
	}

	public void setNightnum(String nightnum) {
		this.nightnum = nightnum;
	}

	public String getRoomType() {
		return roomType;
	}
}
