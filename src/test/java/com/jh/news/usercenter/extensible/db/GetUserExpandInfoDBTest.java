/*
 * Opens the expand-info database through the GetUserExpandInfoDB singleton and round-trips one row
 * through the expandinfo table.
 */
package com.jh.news.usercenter.extensible.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetUserExpandInfoDBTest {

	@Test
	public void expandInfoTableTakesAndReturnsARow() {
		SQLiteDatabase db = GetUserExpandInfoDB.getInstance(RuntimeEnvironment.getApplication()).getDb();
		// The database file is named by the helper, so the path ends with user_expand_info.db.
		assertTrue(db.getPath().endsWith("user_expand_info.db"));
		// The insert lists no columns, so it only works while the table has exactly these five
		// columns in this order.
		db.execSQL("insert into expandinfo values ('u1', 'a1', 'name', 'code', 'value')");
		Cursor c = db.rawQuery("select username, uservalue from expandinfo where userid = 'u1'", null);
		assertTrue(c.moveToFirst());
		assertEquals("name", c.getString(0));
		assertEquals("value", c.getString(1));
		c.close();
	}
}
