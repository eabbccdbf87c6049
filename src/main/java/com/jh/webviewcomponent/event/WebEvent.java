package com.jh.webviewcomponent.event;

/**
 * A URL or script for the open web view to load.
 */
public class WebEvent {
	/**
	 * A URL and a script both arrive as one string; the class does not tell them apart.
	 */
	private final String jsToWeb;

	public WebEvent(String jsToWeb) {
		this.jsToWeb = jsToWeb;
	}

	public String getJsToWeb() {
		return jsToWeb;
	}
}
