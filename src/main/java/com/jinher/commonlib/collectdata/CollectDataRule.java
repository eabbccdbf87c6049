package com.jinher.commonlib.collectdata;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The values that data collection records take from the app and the device.
 */
public class CollectDataRule {
	/**
	 * Null until set; every record reads the same value.
	 */
	private static String appSessionId;

	/**
	 * The default description: the app and the device.
	 */
	public static String getCollectDescInfo(Context context) {
		// Gives the package name, then "; Android ", the release, "; " and the model.
		return context.getPackageName() + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
	}

	public static String getAppSessionId() {
		return appSessionId;
	}

	public static void setAppSessionId(String sessionId) {
		appSessionId = sessionId;
	}

	/**
	 * The system that an app type belongs to; null for no type.
	 */
	public static String getSystemName(String appType) {
		// For example, "1" gives "android_app_1"; null or "" gives null.
		return TextUtils.isEmpty(appType) ? null : "android_app_" + appType;
	}
}
