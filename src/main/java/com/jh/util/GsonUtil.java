/*
 * Converts objects to and from JSON through one shared Gson instance with default settings.
 */
package com.jh.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String format(Object object) {
		return gson.toJson(object);
	}

	public static <T> T parseMessage(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
