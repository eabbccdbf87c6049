package com.jh.component;

import com.jh.webviewcomponent.utils.JHWebviewShareReflectUtil;

/**
 * Which optional components are in the program.
 */
public class Components {

	public static boolean hasShare() {
		try {
			// Loads and initializes the class; when it is absent there is no share component.
			Class.forName(JHWebviewShareReflectUtil.SHARE_VIEW);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
