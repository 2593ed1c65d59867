/*
 * Carries one promotion entry as plain strings, each filled through its own setter; only id,
 * title, logo and the start and end dates have getters, so the other fields can be written but not
 * read back through this class.
 */
package com.cyreza.zhumengapp.entity;

/** 活动列表的一项（日期为毫秒数字符串） */
public class PromotionListData {
	private String id;
	private String type;
	private String insertedAt;
	private String updatedAt;
	private String status;
	private String title;
	private String content;
	private String activityLogo;
	/**
	 * Kept as text, so ordering two dates needs Long.parseLong first: compared as strings, "999"
	 * sorts after "1000" even though it is the smaller number.
	 */
	private String startDate;
	private String endDate;
	private String activityLogoKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setInsertedAt(String insertedAt) {
		this.insertedAt = insertedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActivityLogo() {
		return activityLogo;
	}

	public void setActivityLogo(String activityLogo) {
		this.activityLogo = activityLogo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setActivityLogoKey(String activityLogoKey) {
		this.activityLogoKey = activityLogoKey;
	}
}
