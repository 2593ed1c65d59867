/*
 * Holds one reply in a review thread as an immutable value: the constructor sets all five fields
 * once, and after that they are only read.
 */
package com.cyreza.zhumengapp.entity;

/** 评价回复列表的一条 */
public class ReplyList {
	private String content;
	private String hotelName;
	private String userName;
	private long replyTime;// 毫秒
	private int type;// 1：酒店回复，其他：用户

	/**
	 * Stores the arguments as given, with no null or range checks.
	 */
	public ReplyList(String content, String hotelName, String userName,
			long replyTime, int type) {
		this.content = content;
		this.hotelName = hotelName;
		this.userName = userName;
		this.replyTime = replyTime;
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getUserName() {
		return userName;
	}

	public long getReplyTime() {
		return replyTime;
	}

	public int getType() {
		return type;
	}
}
