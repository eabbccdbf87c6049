package com.jh.contact.friend.model;

/**
 * The JSON body of a friend message; messageType 1 asks to add, 2 approves.
 */
public class FriendNoticeAddFriendMessage {
	private String userId;
	private String name;
	private String headIcon;
	private String time;
	private int messageType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getMessageType() {
		return messageType;
	}
}
