/*
 * Drives three contact-side background tasks against the local BackendServer and checks either
 * what their callbacks report or what they write to shared preferences. The modify and check
 * helpers queue a task on the shared ConcurrenceExcutor with a callback that appends one string to
 * heard. They then block in Idle.until until that list is non-empty, so assertions run only after
 * a callback has fired. setUp starts the server and logs in as u1 before each test, and tearDown
 * clears the login. Tests call BackendServer.stop part-way through to reach the failure callback.
 */
package com.jh.contact;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.jh.Idle;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.backend.BackendServer;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contact.friend.task.ModifyCommentTask;
import com.jh.contact.task.ICallBack;
import com.jh.contact.util.GetUserStatusTaskUtil;
import com.jh.publish.domain.CheckOrgUserDto;
import com.jh.publish.task.CheckOrgUserTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactTasksTest {
	/**
	 * Callback outcomes as text such as "success true"; each helper clears it first, so toString()
	 * shows only the latest task's result.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		ILoginService.getIntance().setLoginUserId("u1");
	}

	@After
	public void tearDown() throws Exception {
		ILoginService.getIntance().setLoginUserId(null);
		BackendServer.start();
	}

	private void modify(String friendId) throws Exception {
		heard.clear();
		ConcurrenceExcutor.getInstance().addTask(new ModifyCommentTask(friendId, "老同学", new ICallBack<Boolean>() {
			public void success(Boolean result) {
				heard.add("success " + result);
			}

			public void fail(Boolean result) {
				heard.add("fail " + result);
			}
		}));
		// The task completes on the executor's thread, so without this wait the assertion would
		// race the callback.
		Idle.until(() -> !heard.isEmpty());
	}

	private void check(String userId) throws Exception {
		heard.clear();
		ConcurrenceExcutor.getInstance().addTask(new CheckOrgUserTask(new CheckOrgUserDto(userId, "org-0001"),
				new com.jh.publish.task.ICallBack<String>() {
					public void success(boolean isSuccess) {
						heard.add("success " + isSuccess);
					}

					public void fail(String error) {
						heard.add("fail");
					}
				}));
		Idle.until(() -> !heard.isEmpty());
	}

	@Test
	public void modifyCommentIsStoredRefusedOrFails() throws Exception {
		modify("f1");
		assertEquals("[success true]", heard.toString());
		// The server keeps the remark under the key "<login user id>/<friend id>", here "u1/f1".
		assertEquals("老同学", BackendServer.data.getAsJsonObject("remarks").get("u1/f1").getAsString());
		modify("f2");
		// For friend f2 the server answers without storing, and the callback gets success with
		// false rather than fail.
		assertEquals("[success false]", heard.toString());
		BackendServer.stop();
		modify("f1");
		// With the server stopped the task reports through fail, passing null.
		assertEquals("[fail null]", heard.toString());
	}

	@Test
	public void checkOrgUserGivesTheServersAnswerOrFails() throws Exception {
		check("u1");
		assertEquals("[success true]", heard.toString());
		check("u2");
		assertEquals("[success false]", heard.toString());
		BackendServer.stop();
		check("u1");
		assertEquals("[fail]", heard.toString());
	}

	private SharedPreferences execute(String userId) throws Exception {
		ILoginService.getIntance().setLoginUserId(userId);
		// Read after the login change, because the preference keys the task writes are prefixed
		// with this id; for a null login this is whatever id ContextDTO falls back to.
		String current = ContextDTO.getCurrentUserId();
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("advertise_setting", 0);
		GetUserStatusTaskUtil.getInstance().execute(null);
		// Returns once "<id>_statusCode" exists, which is before the visitor keys are written, so
		// callers wait again for those.
		Idle.until(() -> settings.contains(current + "_statusCode"));
		return settings;
	}

	@Test
	public void userStatusAndVisitorFollowTheScene() throws Exception {
		SharedPreferences settings = execute("u1");
		assertEquals(2, settings.getInt("u1_statusCode", 0));
		assertEquals(2, settings.getInt("u1_sceneType", 0));
		Idle.until(() -> settings.contains("u1_visitorName"));
		assertEquals("张三", settings.getString("u1_visitorName", null));
		assertEquals("http://127.0.0.1:18080/files/icon.png", settings.getString("u1_visitorHead", null));
		execute("u2");
		assertEquals(3, settings.getInt("u2_statusCode", 0));
		Idle.until(() -> settings.contains("u2_visitorName"));
		assertEquals("手机网友", settings.getString("u2_visitorName", null));
		// With nobody logged in the key is built from ContextDTO's current id, and the stored
		// status is 4 instead of 2 for u1 or 3 for u2.
		execute(null);
		assertEquals(4, settings.getInt(ContextDTO.getCurrentUserId() + "_statusCode", 0));
	}
}
