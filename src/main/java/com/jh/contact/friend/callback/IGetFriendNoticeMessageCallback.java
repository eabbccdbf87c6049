/*
 * Callback that is handed a single FriendNotice.
 */
package com.jh.contact.friend.callback;

import com.jh.contact.friend.model.FriendNotice;

public interface IGetFriendNoticeMessageCallback {

	void callback(FriendNotice notice);
}
