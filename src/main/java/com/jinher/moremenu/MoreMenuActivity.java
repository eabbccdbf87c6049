/*
 * Shows a plain list of a menu item's children under the title passed in the starting intent. The
 * children are fetched from MenuControllerImpl by the passed id. Tapping a row hands the
 * JHMenuItem at the same position to MenuBinder, so the shared handler decides what happens, as
 * for any other menu item.
 */
package com.jinher.moremenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.enterpriseTemplate.menu.MenuControllerImpl;
import com.jh.fragment.JHFragmentActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the submenu of a menu item; a tapped entry goes to MenuBinder, as a bottom item does.
 */
public class MoreMenuActivity extends JHFragmentActivity {

	/**
	 * contentClass is not used; only the title and id reach the activity as extras.
	 */
	public static void StartMoreMenuActivity(Context context, String name, String id,
			Class<?> contentClass) {
		context.startActivity(new Intent(context, MoreMenuActivity.class).putExtra("title", name)
				.putExtra("id", id));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		// items is final so the click lambda can index it. names is filled in the same order, so a
		// row's position equals its item's index.
		final List<JHMenuItem> items = MenuControllerImpl.getInstance()
				.getMenuItems(getIntent().getStringExtra("id"));
		List<String> names = new ArrayList<String>();
		for (JHMenuItem item : items) {
			names.add(item.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> MenuBinder.getInstance(this)
				.click(this, items.get(position)));
		setContentView(list);
	}
}
