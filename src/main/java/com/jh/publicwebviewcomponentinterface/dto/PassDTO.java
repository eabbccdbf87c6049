package com.jh.publicwebviewcomponentinterface.dto;

import java.io.Serializable;

/**
 * The page that the web view screen opens.
 */
public class PassDTO implements Serializable {
	private String url;
	private String title;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
