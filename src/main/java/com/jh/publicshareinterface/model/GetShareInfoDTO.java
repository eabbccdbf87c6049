package com.jh.publicshareinterface.model;

/**
 * The server's share settings for an app.
 */
public class GetShareInfoDTO {
	private String ShareGotoUrl;

	public String getShareGotoUrl() {
		return ShareGotoUrl;
	}
}
