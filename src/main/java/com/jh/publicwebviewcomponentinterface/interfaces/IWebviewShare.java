/*
 * Receives a page's share request: link, title, texts, rule, icon and source type.
 */
package com.jh.publicwebviewcomponentinterface.interfaces;

public interface IWebviewShare {

	void doShare(String shareUrl, String shareTitle, String shareKeyContent, String shareNoKeyContent,
			String shareRule, String shareIconUrl, String rrMessage, int sourceType);
}
