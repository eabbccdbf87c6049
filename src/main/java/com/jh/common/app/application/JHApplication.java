package com.jh.common.app.application;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jh.collect.manager.DataCollectManager;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.webviewcomponent.message.OAMessageReceiver;

/**
 * The program's start: hands its context to AppSystem, registers the receivers, starts the data
 * collection session and handles the templates' ClickEvents.
 */
public class JHApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so whatever runs below finds AppSystem's context.
		AppSystem.getInstance().setContext(this);
		OAMessageReceiver.getInstance().registerReceiver(this);
		EventControler.getDefault().register(this);
		DataCollectManager.setAppSessionId();
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so on devices the registration
		// lasts the process.
		EventControler.getDefault().unregister(this);
		super.onTerminate();
	}

	/**
	 * A menu item's fragment, the one its business gives for its extended value, opens in the
	 * event's class (handed over in its static fragment) under the item's name; with no fragment
	 * nothing opens.
	 */
	public void onEventMainThread(ClickEvent event) throws ReflectiveOperationException {
		if (!(event.getObject() instanceof JHMenuItem)) {
			return;
		}
		JHMenuItem item = (JHMenuItem) event.getObject();
		IShowFragment show = (IShowFragment) ImplerControl.getInstance()
				.getImpl(item.getBusiness().trim(), "IShowFragment", null);
		Fragment fragment = show == null ? null : show.getFragment(item.getExtended());
		if (fragment != null) {
			// A static field, so the receiver is null; a class without a public field named
			// fragment throws out of this method.
			event.getClas().getField("fragment").set(null, fragment);
			event.getContext().startActivity(new Intent(event.getContext(), event.getClas())
					.putExtra("title", item.getName()));
		}
	}
}
