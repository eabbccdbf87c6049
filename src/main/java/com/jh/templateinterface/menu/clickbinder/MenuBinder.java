package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;

/**
 * Joins the menu views to the handler of the template on show.
 */
public class MenuBinder {
	private static final MenuBinder instance = new MenuBinder();
	private DefaultMenuClickHandler handler = new DefaultMenuClickHandler();

	/**
	 * context is ignored; every caller gets the one shared binder.
	 */
	public static MenuBinder getInstance(Context context) {
		return instance;
	}

	/**
	 * A new handler serves every later click, from every menu.
	 */
	public void setHandler(DefaultMenuClickHandler handler) {
		this.handler = handler;
	}

	/**
	 * Hands an item tapped in a menu view to the handler.
	 */
	public boolean click(Context context, JHMenuItem item) {
		// The result is false when the handler does nothing with the item.
		return handler.click(context, item);
	}
}
