/*
 * Opens the web view screen from a PassDTO, either by starting it at once or by building an Intent
 * for the caller to start.
 */
package com.jh.webviewcomponent.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.publicwebviewcomponentinterface.dto.PassDTO;
import com.jh.publicwebviewcomponentinterface.interfaces.IStartJHWebview;
import com.jh.webviewcomponent.activity.WebViewActivity;

public class StartJHWebviewimpl implements IStartJHWebview {
	public static final String PASSDTO = "PASSDTO";

	@Override
	public void startJHWebview(Context context, PassDTO passDto,
			boolean newPage) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		Bundle bundle = new Bundle();
		// The whole DTO travels serialized under PASSDTO, whereas getJHWebviewIntent passes only
		// the URL and title as separate url and name extras.
		bundle.putSerializable(PASSDTO, passDto);
		intent.putExtras(bundle);
		if (!newPage) {
			// When newPage is false, an existing WebViewActivity is brought to the front and
			// reused rather than a new one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		context.startActivity(intent);
	}

	@Override
	public Intent getJHWebviewIntent(Context context, PassDTO dto) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", dto.getUrl());
		intent.putExtra("name", dto.getTitle());
		return intent;
	}

}
