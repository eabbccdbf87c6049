/*
 * Writes the text to the Android log at info level under the given tag.
 */
package com.jh.collect.test;

import android.util.Log;

public class WriteLogManager {

	public static void writeLogs(String tag, String text) {
		Log.i(tag, text);
	}
}
