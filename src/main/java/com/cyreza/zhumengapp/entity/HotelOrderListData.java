/*
 * Mutable row for one hotel booking: hotel name and address, stay start and end, night count, room
 * image and room status, plus order status, its display name and id. Every field is a string with
 * a getter and a setter, so dates and night count need parsing before use.
 */
package com.cyreza.zhumengapp.entity;

/** 酒店订单列表的一项（时间为毫秒数字符串） */
public class HotelOrderListData {
	private String hotelName;
	private String hotelAssress;
	/**
	 * Start and end are separate strings, and nightNum is stored on its own rather than computed
	 * from them here.
	 */
	private String startTime;
	private String endTime;
	private String status;
	private String statusName;
	private String id;
	private String nightNum;
	private String roomLogo;
	/**
	 * Kept apart from status, and this class never checks the two against each other.
	 */
	private String roomStatus;

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAssress() {
		return hotelAssress;
	}

	public void setHotelAssress(String hotelAssress) {
		this.hotelAssress = hotelAssress;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNightNum() {
		return nightNum;
	}

	public void setNightNum(String nightNum) {
		this.nightNum = nightNum;
	}

	public String getRoomLogo() {
		return roomLogo;
	}

	public void setRoomLogo(String roomLogo) {
		this.roomLogo = roomLogo;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}
}
