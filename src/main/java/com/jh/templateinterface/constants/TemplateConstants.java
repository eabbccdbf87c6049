package com.jh.templateinterface.constants;

/**
 * The array is created with one slot, so the id goes at index 0.
 */
public class TemplateConstants {
	/** The id of the menu's default-load item, or null when it has none. */
	public static String[] defaultLoad = new String[1];
}
