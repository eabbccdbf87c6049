/*
 * Shows short toasts; each getInstance call builds a new instance that holds the application
 * context of the context it is given.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

public class BaseToastV {
	private final Context context;

	private BaseToastV(Context context) {
		this.context = context;
	}

	public static BaseToastV getInstance(Context context) {
		return new BaseToastV(context.getApplicationContext());
	}

	public void showToastShort(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
