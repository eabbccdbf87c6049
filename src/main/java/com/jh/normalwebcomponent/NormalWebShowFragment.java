package com.jh.normalwebcomponent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

/**
 * The normal web component's fragments: a NormalWebFragment for a menu item's JSON, or for the
 * business of a menu item with a URL; null when there is no such item.
 */
public class NormalWebShowFragment implements IShowFragment {

	@Override
	public Fragment getFragment(String extras) {
		if (!extras.trim().startsWith("{")) {
			extras = itemOf(extras.trim());
			if (extras == null) {
				return null;
			}
		}
		Bundle args = new Bundle();
		args.putString("normalWebFragment", extras);
		args.putBoolean("isClose", false);
		Fragment fragment = new NormalWebFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The JSON of the first menu item of that business with a URL, or null.
	 */
	private static String itemOf(String business) {
		for (JHMenuItem item : MenuControllerImpl.getInstance().getMainMenu().values()) {
			if (business.equals(item.getBusiness().trim()) && !TextUtils.isEmpty(item.getURL())) {
				return GsonUtil.format(item);
			}
		}
		return null;
	}
}
