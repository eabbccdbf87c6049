package com.jh.webviewcomponent.utils;

import android.content.Context;

import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * Reaches the share component by name, and builds the text for each share target.
 */
public class JHWebviewShareReflectUtil {
	/** The share component's panel. */
	public static final String SHARE_VIEW = "com.jh.share.ShareView";
	/** The share targets; 2001 and 2004 take the key content, the others the message. */
	private static final int[] SHARE_IDS = { 2000, 2001, 2002, 2003, 2004 };
	/** The texts' forms, from prefix, title, content and URL. */
	private static final String NEWS = "%s%s%s %s", NEWS3 = "%s#%s#%s %s", BTP = "%s%s：%s %s";

	/**
	 * A new share panel, or null when the share component is not in the program.
	 */
	public static IshareView getShareView(Context context) {
		// Reflection keeps the share component optional. Any failure, such as a missing class or
		// constructor, gives null.
		try {
			// The class needs a public constructor that takes only a Context.
			return (IshareView) Class.forName(SHARE_VIEW).getConstructor(Context.class)
					.newInstance(context);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean takesKeyContent(int shareId) {
		return shareId == 2001 || shareId == 2004;
	}

	/**
	 * Reorders the arguments into the format's order: prefix, title, content, url. appName is not
	 * used.
	 */
	private static String text(String format, String prefix, String url, String title,
			String content, String message, int shareId) {
		// For example, with prefix "P", title "T", message "M" and url "u", a target other than
		// 2001 or 2004 gets "PTM u" from NEWS, "P#T#M u" from NEWS3 and "PT：M u" from BTP.
		return String.format(format, prefix, title, takesKeyContent(shareId) ? content : message, url);
	}

	/**
	 * Each target's bare content: the key content for 2001 and 2004, the message for the others.
	 * The short-URL text adds prefix, title and link.
	 */
	private static HashMap<Integer, String> map(String content, String message) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		// There is one entry per target; 2000, 2002 and 2003 get message.
		for (int id : SHARE_IDS) {
			map.put(id, takesKeyContent(id) ? content : message);
		}
		return map;
	}

	/**
	 * prefix, url, title and appName are not used, so NEWS and NEWS3 give the same map.
	 */
	public static HashMap<Integer, String> getShareContentForNews(String prefix, String url,
			String title, String content, String message, String appName) {
		return map(content, message);
	}

	public static HashMap<Integer, String> getShareContentForNews3(String prefix, String url,
			String title, String content, String message, String appName) {
		return map(content, message);
	}

	/**
	 * The key content for 2001 and 2004, the no-key content for 2002 and 2003, the SMS content
	 * for 2000.
	 */
	public static HashMap<Integer, String> executeGetShareContentForNews(String url, String title,
			String keyContent, String noKeyContent, String smsContent) {
		// 2000 first gets noKeyContent and is then overwritten with the SMS content.
		HashMap<Integer, String> map = map(keyContent, noKeyContent);
		map.put(2000, smsContent);
		return map;
	}

	public static String getShareContentStrByShareIdForNews(String prefix, String url,
			String title, String content, String message, String appName, int shareId) {
		return text(NEWS, prefix, url, title, content, message, shareId);
	}

	public static String getShareContentStrByShareIdForNews3(String prefix, String url,
			String title, String content, String message, String appName, int shareId) {
		return text(NEWS3, prefix, url, title, content, message, shareId);
	}

	public static String getShareContentStrByShareIdForBtp(String prefix, String url,
			String title, String content, String message, String appName, int shareId) {
		return text(BTP, prefix, url, title, content, message, shareId);
	}
}
