package com.jh.common.bean;

import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.net.JHHttpClient;
import com.jh.util.GUID;

public class ContextDTO {
	private static String sessionId;

	/**
	 * The signed-in user, else an anonymous id made once and kept for the install.
	 */
	public static String getCurrentUserId() {
		if (ILoginService.getIntance().isUserLogin()) {
			return ILoginService.getIntance().getLoginUserId();
		}
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences("context", 0);
		// Kept in the preferences "context", so it stays the same until the app's data is cleared.
		String id = sp.getString("anonymousId", null);
		if (id == null) {
			id = GUID.getGUID();
			// commit writes synchronously, so the id is stored before it is returned.
			sp.edit().putString("anonymousId", id).commit();
		}
		return id;
	}

	public static synchronized String getCurrentSessionId() {
		if (sessionId == null) {
			// One id for each process; a restart makes a new one.
			sessionId = GUID.getGUID();
		}
		return sessionId;
	}

	public static JHHttpClient getWebClient() throws UnInitiateException {
		if (AppSystem.getInstance().getContext() == null) {
			throw new UnInitiateException();
		}
		return new JHHttpClient();
	}

	/**
	 * The application has not given AppSystem its context yet.
	 */
	public static class UnInitiateException extends Exception {
	}
}
