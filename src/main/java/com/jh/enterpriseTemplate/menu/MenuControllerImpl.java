package com.jh.enterpriseTemplate.menu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app's menus, from assets/menu.json: "BOTTOM_MENU", and each submenu under its parent's id.
 * Loading it sets TemplateConstants.defaultLoad.
 */
public class MenuControllerImpl {
	private static MenuControllerImpl instance;
	private final LinkedHashMap<String, ArrayList<JHMenuItem>> menus;

	private MenuControllerImpl() {
		menus = read();
	}

	/**
	 * The menus as the menu data holds them, in new items; reading them sets
	 * TemplateConstants.defaultLoad.
	 */
	public static LinkedHashMap<String, ArrayList<JHMenuItem>> read() {
		LinkedHashMap<String, ArrayList<JHMenuItem>> menus;
		try (Reader in = new InputStreamReader(AppSystem.getInstance().getContext().getAssets()
				.open("menu.json"), "UTF-8")) {
			menus = new Gson().fromJson(in,
					new TypeToken<LinkedHashMap<String, ArrayList<JHMenuItem>>>() {}.getType());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (ArrayList<JHMenuItem> menu : menus.values()) {
			for (JHMenuItem item : menu) {
				if (item.isDefaultLoad()) {
					TemplateConstants.defaultLoad[0] = item.getId();
				}
			}
		}
		return menus;
	}

	public static synchronized MenuControllerImpl getInstance() {
		if (instance == null) {
			instance = new MenuControllerImpl();
		}
		return instance;
	}

	/**
	 * The items of "BOTTOM_MENU", or of the submenu of the item with that id; empty when none.
	 */
	public ArrayList<JHMenuItem> getMenuItems(String key) {
		ArrayList<JHMenuItem> items = menus.get(key);
		return items == null ? new ArrayList<JHMenuItem>() : items;
	}
}
