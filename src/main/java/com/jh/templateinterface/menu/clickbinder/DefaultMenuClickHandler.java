package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicwebviewcomponentinterface.dto.PassDTO;
import com.jh.publicwebviewcomponentinterface.interfaces.IStartJHWebview;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * What a tapped menu item does when its template does not handle it; false when nothing.
 */
public class DefaultMenuClickHandler {

	/**
	 * An item with a URL opens it in the web view screen.
	 */
	public boolean click(Context context, JHMenuItem item) {
		// The web view component is looked up by name. The result is null when that component is
		// absent, and the tap then counts as unhandled.
		IStartJHWebview webview = (IStartJHWebview) ImplerControl.getInstance().getImpl("webview",
				"IStartJHWebview", null);
		if (TextUtils.isEmpty(item.getURL()) || webview == null) {
			return false;
		}
		PassDTO dto = new PassDTO();
		dto.setUrl(item.getURL());
		dto.setTitle(item.getName());
		webview.startJHWebview(context, dto, true);
		return true;
	}

	/**
	 * Side-menu items are never handled here.
	 */
	public boolean click(Context context, SideiItemDto item) {
		return false;
	}
}
