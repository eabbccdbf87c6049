/*
 * Holds one menu item's fields behind getters. The default-load flag is the only field with a
 * setter, so it can be changed after the item is loaded. The other fields stay as loaded.
 */
package com.jh.templateinterface.menu.clickbinder;

import java.util.Map;

/**
 * A menu item, as assets/menu.json holds it.
 */
public class JHMenuItem {
	private String id;
	private String name;
	private String business;
	private String extended;
	private String type;
	/**
	 * DefaultMenuClickHandler opens the item in the web view only when this is non-empty, and uses
	 * name as the page title.
	 */
	private String URL;
	private int parentflag;
	private boolean defaultLoad;
	private Map<String, Object> customValues;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBusiness() {
		return business;
	}

	public String getExtended() {
		return extended;
	}

	public String getType() {
		return type;
	}

	public String getURL() {
		return URL;
	}

	public int getParentflag() {
		return parentflag;
	}

	public boolean isDefaultLoad() {
		return defaultLoad;
	}

	public void setDefaultLoad(boolean defaultLoad) {
		this.defaultLoad = defaultLoad;
	}

	public Map<String, Object> getCustomValues() {
		return customValues;
	}
}
