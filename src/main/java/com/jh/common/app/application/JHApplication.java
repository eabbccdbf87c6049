package com.jh.common.app.application;

import android.app.Application;

import com.jh.webviewcomponent.message.OAMessageReceiver;

/**
 * The program's start: hands its context to AppSystem and registers the receivers.
 */
public class JHApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
		OAMessageReceiver.getInstance().registerReceiver(this);
	}
}
