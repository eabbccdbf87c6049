package com.jh.placerTemplate.placer;

import android.content.Context;
import android.view.View;

import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes the widgets' views for one screen, once for each widget id.
 */
public class WidgetControler {
	private static WidgetControler instance;
	private final Context context;
	private final HashMap<String, View> views = new HashMap<String, View>();

	private WidgetControler(Context context) {
		this.context = context;
	}

	public static synchronized WidgetControler getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new WidgetControler(context);
		}
		return instance;
	}

	/**
	 * The widget's view, the same one each time; null for a kind of widget it cannot draw.
	 */
	public View reDraw(Widget widget) {
		View view = views.get(widget.id);
		if (view == null && widget instanceof BottomMenu) {
			HashMap<String, JHMenuItem> menu = MenuControllerImpl.getInstance().getMainMenu();
			ArrayList<JHMenuItem> items = new ArrayList<JHMenuItem>();
			for (Widget element : widget.elements) {
				if (menu.containsKey(element.id)) {
					items.add(menu.get(element.id));
				}
			}
			view = new NewsMainMenuView(context, items);
			views.put(widget.id, view);
		}
		return view;
	}
}
