package com.jh.contact.util;

import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * What is known of each user as a visitor, kept in SharedPreferences "advertise_setting" under
 * the user's id and the setting's name.
 */
public class AdvertiseSetting {
	private static final AdvertiseSetting instance = new AdvertiseSetting();

	public static AdvertiseSetting getInstance() {
		return instance;
	}

	private SharedPreferences.Editor edit() {
		return AppSystem.getInstance().getContext().getSharedPreferences("advertise_setting", 0).edit();
	}

	public void setUserSceneType(String userId, int sceneType) {
		edit().putInt(userId + "_sceneType", sceneType).commit();
	}

	/**
	 * 2: a scene user, 3: signed in without a scene, 4: neither.
	 */
	public void setUserStatusCode(String userId, int code) {
		edit().putInt(userId + "_statusCode", code).commit();
	}

	public void setVisitorName(String userId, String name) {
		edit().putString(userId + "_visitorName", name).commit();
	}

	public void setVisitorHead(String userId, String head) {
		edit().putString(userId + "_visitorHead", head).commit();
	}
}
