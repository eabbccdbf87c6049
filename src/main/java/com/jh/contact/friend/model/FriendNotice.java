package com.jh.contact.friend.model;

import java.util.Date;

/**
 * A friend notice as it is kept: its type, where it came from, whether it was read.
 */
public class FriendNotice {
	private String friendId;
	private String friendName;
	private String friendHead;
	private Date messageTime;
	private int noticeType;
	private int noticeSource;
	private int readState;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getFriendHead() {
		return friendHead;
	}

	public void setFriendHead(String friendHead) {
		this.friendHead = friendHead;
	}

	public void setMessageTime(Date messageTime) {
		this.messageTime = messageTime;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setNoticeSource(int noticeSource) {
		this.noticeSource = noticeSource;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}
}
