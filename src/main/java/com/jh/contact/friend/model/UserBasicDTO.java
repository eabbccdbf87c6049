package com.jh.contact.friend.model;

import java.util.Date;

/**
 * A friend of the owner.
 */
public class UserBasicDTO {
	private String ownerId;
	private String userId;
	private String userName;
	private String userIcon;
	private String pinYin;
	private boolean isValid;
	private Date subDate;

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void setSubDate(Date subDate) {
		this.subDate = subDate;
	}
}
