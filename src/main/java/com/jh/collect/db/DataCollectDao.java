/*
 * Keeps data collection records in a local SQLite table until they are uploaded; each row holds
 * the record's message id and the whole record as JSON. One instance is built lazily on
 * AppSystem's context and serves saving, reading every row and deleting by id.
 */
package com.jh.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.collect.dto.DataCollectContentDTO;
import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The records that wait for upload, by message id, each as JSON.
 */
public class DataCollectDao extends SQLiteOpenHelper {
	private static DataCollectDao instance;

	private DataCollectDao(Context context) {
		super(context, "data_collect.db", null, 1);
	}

	/**
	 * AppSystem must already hold the context, which the application's onCreate sets; the method
	 * is synchronized so that two threads cannot build two helpers.
	 */
	public static synchronized DataCollectDao getInstance() {
		if (instance == null) {
			instance = new DataCollectDao(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table collect (msgid varchar(100), content text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveData(DataCollectContentDTO dto) {
		ContentValues values = new ContentValues();
		// The msgid column is not unique, so saving a record twice stores two rows, and deleteData
		// removes both.
		values.put("msgid", dto.getBase_info().getMsg_id());
		values.put("content", GsonUtil.format(dto));
		getWritableDatabase().insert("collect", null, values);
	}

	public List<DataCollectContentDTO> getData() {
		List<DataCollectContentDTO> records = new ArrayList<DataCollectContentDTO>();
		// try-with-resources closes the cursor even when parsing a row throws.
		try (Cursor c = getReadableDatabase().rawQuery("select content from collect", null)) {
			while (c.moveToNext()) {
				records.add(GsonUtil.parseMessage(c.getString(0), DataCollectContentDTO.class));
			}
		}
		return records;
	}

	public void deleteData(String[] msgIds) {
		// Each id is deleted by a separate statement; an empty array deletes nothing.
		for (String msgId : msgIds) {
			getWritableDatabase().delete("collect", "msgid = ?", new String[] { msgId });
		}
	}
}
