package com.jh.common.app.application;

import android.app.Application;

/**
 * The program's start: hands its context to AppSystem.
 */
public class JHApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
	}
}
