package com.jh.placerTemplate.analytical.menu;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The placer template's view of the app's menus.
 */
public class MenuControllerImpl {
	private static final MenuControllerImpl instance = new MenuControllerImpl();

	public static MenuControllerImpl getInstance() {
		return instance;
	}

	private HashMap<String, JHMenuItem> main;

	/**
	 * Every item of every menu, by id, in the order of the menu data. The items are the placer's
	 * own, read once, so its selections stay out of the enterprise template's items.
	 */
	public synchronized HashMap<String, JHMenuItem> getMainMenu() {
		if (main == null) {
			main = new LinkedHashMap<String, JHMenuItem>();
			for (ArrayList<JHMenuItem> menu : com.jh.enterpriseTemplate.menu.MenuControllerImpl
					.read().values()) {
				for (JHMenuItem item : menu) {
					main.put(item.getId(), item);
				}
			}
		}
		return main;
	}
}
