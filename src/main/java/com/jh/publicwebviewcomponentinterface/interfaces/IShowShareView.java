package com.jh.publicwebviewcomponentinterface.interfaces;

import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

public interface IShowShareView {

	void showShareView(String shareWebPageUrl, String shareTitle, HashMap<Integer, String> content,
			String shareImageUrl, String shareMessage, String shareAppName, int sourceType,
			IshareView.IShareShortUrlContent iShareShortUrlContent);
}
