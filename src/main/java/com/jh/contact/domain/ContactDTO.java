package com.jh.contact.domain;

/**
 * A user as the contact server describes one.
 */
public class ContactDTO {
	private int sceneType;
	private String name;
	private String url;

	public int getSceneType() {
		return sceneType;
	}

	public String getName() {
		return name;
	}

	/** The user's head picture. */
	public String getUrl() {
		return url;
	}
}
