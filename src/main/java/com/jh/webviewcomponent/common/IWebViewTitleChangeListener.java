/*
 * PublicClientWebView calls this with each page title its WebChromeClient receives.
 */
package com.jh.webviewcomponent.common;

public interface IWebViewTitleChangeListener {

	void onChange(String title);
}
