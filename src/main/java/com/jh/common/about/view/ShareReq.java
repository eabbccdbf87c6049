/*
 * Request body for the share settings query; it carries the app id.
 */
package com.jh.common.about.view;

public class ShareReq {
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
