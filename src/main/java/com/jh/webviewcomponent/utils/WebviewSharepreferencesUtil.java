package com.jh.webviewcomponent.utils;

import com.jh.common.app.application.AppSystem;

public class WebviewSharepreferencesUtil {
	private static final WebviewSharepreferencesUtil instance = new WebviewSharepreferencesUtil();

	public static WebviewSharepreferencesUtil getInstace() {
		return instance;
	}

	/**
	 * The JSON of the OrderInformationDto that the mall keeps for the commodity on show.
	 */
	public String getMallInfo() {
		// Mode 0 is MODE_PRIVATE. The result is null when nothing is stored under mallInfo.
		return AppSystem.getInstance().getContext().getSharedPreferences("webview_share", 0)
				.getString("mallInfo", null);
	}
}
