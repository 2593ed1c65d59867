/*
 * Holds the values edited on the profile screen; name and note can only be written here, while
 * gender can be read back and stays null until it is set.
 */
package com.cyreza.zhumengapp.entity;

/** 个人资料编辑时的用户信息 */
public class UserInfo {
	public enum Gender {
		BOY, GIRL
	}

	private String userName;
	private String userNote;
	private Gender userGender;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}

	public Gender getUserGender() {
		return userGender;
	}

	public void setUserGender(Gender userGender) {
		this.userGender = userGender;
	}
}
