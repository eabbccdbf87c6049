/*
 * Pushes friend-notice socket packets through ContactFriendsMessageHandler and checks four
 * effects: the rows written by FriendsInfoDBHelper, the FriendNotice callback, the
 * FriendNoticeMessageObserver counter and the acknowledgements recorded in jni_socket_api.sent.
 * receive builds every packet from the same fixed fields, varying only the command, the
 * messageType in the JSON body and the reback flag. rows runs raw SQL and flattens each result row
 * to its first two columns. setUp resets the helper's static instance, registers the callback and
 * listener, and clears the sent list, so counts start from zero in each test.
 */
package com.jh.contact.friend.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jh.common.bean.ContextDTO;
import com.jh.contact.friend.FriendNoticeMessageObserver;
import com.jh.contact.friend.db.FriendsInfoDBHelper;
import com.jh.contact.friend.model.FriendNotice;
import com.jh.socketc.jni_socket_api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactFriendsMessageHandlerTest {
	private final List<FriendNotice> notices = new ArrayList<FriendNotice>();
	/**
	 * Incremented by the observer listener each time the handler reports a change to friend data.
	 */
	private int changes;

	@Before
	public void setUp() {
		// Clearing the static field makes the next getInstance call build a new helper instead of
		// reusing one from an earlier test.
		ReflectionHelpers.setStaticField(FriendsInfoDBHelper.class, "instance", null);
		ContactFriendsMessageHandler.getInstance().setGetFriendNoticeMessageCallback(notices::add);
		FriendNoticeMessageObserver.getInstance().addListener(() -> changes++);
		jni_socket_api.sent.clear();
	}

	private static void receive(String cmd, int type, String reback) {
		Map<String, String> packet = new HashMap<String, String>();
		packet.put("xns", "XNS_GROUP_MSG");
		packet.put("cmd", cmd);
		packet.put("msgid", "m1");
		packet.put("fromuid", "f9");
		packet.put("sendtime", "2026-12-01 10:00:00");
		packet.put("reback", reback);
		// The body is JSON. The name mixes Latin and Chinese characters so the stored pinYin can
		// be checked; messageType selects what the handler does with the packet.
		packet.put("msg", "{\"name\": \"Carl 陈\", \"headIcon\": \"h9\", \"messageType\": " + type + "}");
		ContactFriendsMessageHandler.getInstance().handleMessage(jni_socket_api.putPacket(packet));
	}

	private static List<String> rows(String sql) {
		List<String> rows = new ArrayList<String>();
		Cursor c = FriendsInfoDBHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		while (c.moveToNext()) {
			// Only columns 0 and 1 are read and joined by a space, so each query must select at
			// least two columns.
			rows.add(c.getString(0) + " " + c.getString(1));
		}
		c.close();
		return rows;
	}

	@Test
	public void addNoticeIsStoredToldAndAcknowledged() {
		receive("ADD_FRIENDS_NOTIFY", 1, "1");
		List<String> stored = rows("select friendid, notice from friendnotice");
		assertEquals(1, stored.size());
		assertTrue(stored.get(0).startsWith("f9 "));
		// The notice is stored as JSON: an add request with messageType 1 becomes noticeType 2
		// with noticeSource 7.
		assertTrue(stored.get(0).contains("\"noticeType\":2"));
		assertTrue(stored.get(0).contains("\"noticeSource\":7"));
		assertEquals("Carl 陈", notices.get(0).getFriendName());
		assertEquals(1, changes);
		assertEquals("ADD_FRIENDS_NOTIFY_REBACK", jni_socket_api.sent.get(0).get("cmd"));
		assertEquals("m1", jni_socket_api.sent.get(0).get("msgid"));
		// Same packet with reback "0": the handler sends no acknowledgement, so the sent list
		// stays at one entry.
		receive("ADD_FRIENDS_NOTIFY", 1, "0");
		assertEquals(1, jni_socket_api.sent.size());
	}

	@Test
	public void approveStoresTheFriendDeleteRemovesItOtherPacketsDoNothing() {
		receive("VERIFY_FRIENDS_NOTIFY", 2, "1");
		List<String> friends = rows("select ownerid, info from friendinfo where userid = 'f9'");
		assertEquals(1, friends.size());
		// The friend row is owned by the current user, and its info JSON carries the name
		// converted to pinYin.
		assertTrue(friends.get(0).startsWith(ContextDTO.getCurrentUserId() + " "));
		assertTrue(friends.get(0).contains("\"pinYin\":\"Carl chen\""));
		assertTrue(rows("select friendid, notice from friendnotice").get(0).contains("\"noticeType\":5"));
		receive("DELETE_FRIENDS_NOTIFY", 0, "1");
		assertEquals(0, rows("select ownerid, info from friendinfo").size());
		assertEquals("DELETE_FRIENDS_NOTIFY_REBACK", jni_socket_api.sent.get(1).get("cmd"));
		// One change for the approval and one for the delete; the added notice in the other test
		// counts one too.
		assertEquals(2, changes);
		receive("OTHER_NOTIFY", 1, "1");
		// An unknown command adds no acknowledgement, notice row or change.
		assertEquals(2, jni_socket_api.sent.size());
		assertEquals(1, rows("select friendid, notice from friendnotice").size());
		assertEquals(2, changes);
	}
}
