package com.jh.enterpriseTemplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.enterpriseTemplate.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jinher.commonlib.R;

import java.util.ArrayList;

/**
 * The bottom menu: a button for each item, the marked one in the selected state. A tapped item
 * goes to MenuBinder.
 */
public class NewsMainMenuView extends LinearLayout {
	public ArrayList<JHMenuItem> items;

	public NewsMainMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, MenuControllerImpl.getInstance().getMenuItems("BOTTOM_MENU"));
	}

	protected NewsMainMenuView(Context context, AttributeSet attrs, ArrayList<JHMenuItem> items) {
		super(context, attrs);
		this.items = items;
		show();
	}

	/**
	 * Shows the items, the default-load one marked.
	 */
	protected void show() {
		removeAllViews();
		for (final JHMenuItem item : items) {
			TextView button = new TextView(getContext());
			button.setText(item.getName());
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 24, 0, 24);
			button.setBackgroundResource(R.drawable.menu_item_background);
			button.setTextColor(getResources().getColorStateList(R.color.menu_item_text, null));
			button.setSelected(item.isDefaultLoad());
			button.setOnClickListener(v -> MenuBinder.getInstance(getContext()).click(getContext(), item));
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * Marks the item of that business.
	 */
	public void setSelected(String business) {
		for (int i = 0; i < items.size(); i++) {
			getChildAt(i).setSelected(items.get(i).getBusiness().trim().equals(business));
		}
	}
}
