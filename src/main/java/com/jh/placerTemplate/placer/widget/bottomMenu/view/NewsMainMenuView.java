package com.jh.placerTemplate.placer.widget.bottomMenu.view;

import android.content.Context;

import com.jh.placerTemplate.placer.INotifyData;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;

/**
 * The placer template's bottom menu widget.
 */
public class NewsMainMenuView extends com.jh.enterpriseTemplate.view.NewsMainMenuView implements INotifyData {

	public NewsMainMenuView(Context context, ArrayList<JHMenuItem> items) {
		super(context, null, items);
	}

	@Override
	public void notify$() {
		show();
	}
}
