package com.jh.publicshareinterface.interfaces;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;

import java.util.HashMap;

/**
 * The share component's panel: a grid of share targets, keyed by target id, and a cancel button.
 */
public interface IshareView {

	void setGridView(int numColumns, int spacing);

	void setCancleButton(cancleButton button);

	/** Asked for the content when a target is tapped; it ends in shareContentToOthers. */
	void setShareContentEvent(ShareContentEvent event);

	/** Whether some installed app takes shared text; null when that cannot be told. */
	Boolean checkSupportShare();

	void setShareContentMap(String shareUrl, String shareTitle, HashMap<Integer, String> content,
			String shareIconUrl, String shareMessage, String shareAppName, int sourceType);

	/** Sends the content of the tapped target. */
	void shareContentToOthers();

	void setSquareShareUrl(String squareUrl);

	void setGetShortUrlContent(IShareShortUrlContent shortUrlContent);

	/**
	 * Builds a target's text around the link that is shared.
	 */
	interface IShareShortUrlContent {
		String getShareShortUrlContent(String shortUrl, String picNewUrl, String shareTitle,
				String shareContent, String shareContentMessage, String appName, int shareType);
	}
}
