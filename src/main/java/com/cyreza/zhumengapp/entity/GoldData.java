/*
 * One change to a gold balance. The delta, its message and its time are readable, while the before
 * and after counts have setters only, and every value is a string.
 */
package com.cyreza.zhumengapp.entity;

/** 金币记录的一项 */
public class GoldData {
	private String oldCount;
	private String changed;
	private String newCount;
	private String msg;
	private String insertedAt;

	public void setOldCount(String oldCount) {
		this.oldCount = oldCount;
	}

	public String getChanged() {
		return changed;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}

	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInsertedAt() {
		return insertedAt;
	}

	public void setInsertedAt(String insertedAt) {
		this.insertedAt = insertedAt;
	}
}
