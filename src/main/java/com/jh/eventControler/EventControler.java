package com.jh.eventControler;

import android.util.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The program's event bus: subscribers receive events in their onEvent... methods.
 */
public class EventControler {
	private static final EventControler instance = new EventControler();

	public static EventControler getDefault() {
		return instance;
	}

	/**
	 * EventBus refuses an object with no onEvent method; that refusal is only logged.
	 */
	public void register(Object subscriber) {
		try {
			EventBus.getDefault().register(subscriber);
		} catch (EventBusException e) {
			Log.w("EventControler", e.getMessage());
		}
	}

	public void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
