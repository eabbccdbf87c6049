/*
 * Writes friend notices into the friendnotice table of the database that FriendsInfoDBHelper owns,
 * so that helper creates the table and AppSystem's context must be set first.
 */
package com.jh.contact.friend.db;

import android.content.ContentValues;

import com.jh.contact.friend.model.FriendNotice;
import com.jh.util.GsonUtil;

/**
 * The friend notices, in the friends database.
 */
public class FriendsNoticeDBHelper {
	private static final FriendsNoticeDBHelper instance = new FriendsNoticeDBHelper();

	public static FriendsNoticeDBHelper getInstance() {
		return instance;
	}

	public void insertFriendNotice(FriendNotice notice) {
		ContentValues values = new ContentValues();
		// friendid is not unique, so each notice for the same friend gets its own row.
		values.put("friendid", notice.getFriendId());
		values.put("notice", GsonUtil.format(notice));
		FriendsInfoDBHelper.getInstance().getWritableDatabase().insert("friendnotice", null, values);
	}
}
