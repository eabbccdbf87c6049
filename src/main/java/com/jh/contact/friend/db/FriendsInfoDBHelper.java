/*
 * Opens the friends database lazily on AppSystem's context and creates both of its tables at
 * version 1. FriendsNoticeDBHelper writes its notices through this same helper.
 */
package com.jh.contact.friend.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.contact.friend.model.UserBasicDTO;
import com.jh.util.GsonUtil;

/**
 * The friends database: each owner's friends, and the friend notices (FriendsNoticeDBHelper),
 * each row keyed by its ids and holding the record as JSON.
 */
public class FriendsInfoDBHelper extends SQLiteOpenHelper {
	private static FriendsInfoDBHelper instance;

	private FriendsInfoDBHelper(Context context) {
		super(context, "contact_friend.db", null, 1);
	}

	/**
	 * AppSystem's context must be set first; the method is synchronized so that only one helper is
	 * built.
	 */
	public static synchronized FriendsInfoDBHelper getInstance() {
		if (instance == null) {
			instance = new FriendsInfoDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Neither table has a key, so inserting the same friend twice stores two rows.
		db.execSQL("create table friendinfo (ownerid varchar(100), userid varchar(100), info text)");
		db.execSQL("create table friendnotice (friendid varchar(100), notice text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertFriendInfo(UserBasicDTO friend) {
		ContentValues values = new ContentValues();
		values.put("ownerid", friend.getOwnerId());
		values.put("userid", friend.getUserId());
		values.put("info", GsonUtil.format(friend));
		// The first getWritableDatabase call creates the tables through onCreate.
		getWritableDatabase().insert("friendinfo", null, values);
	}

	public void deleteFriendInfo(String userId) {
		// This deletes the user's rows under every owner, not only under one owner.
		getWritableDatabase().delete("friendinfo", "userid = ?", new String[] { userId });
	}
}
