package com.jh.contact.util;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {

	public static String getModifyCommentURL() {
		return AddressConfig.getInstance().getAddress("ContactAddress") + "Contact/ModifyComment";
	}
}
