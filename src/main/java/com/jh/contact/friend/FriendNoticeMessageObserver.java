/*
 * Sends one change signal to every registered listener on the caller's thread. The copy-on-write
 * list lets a listener be added during a broadcast without disturbing that broadcast.
 */
package com.jh.contact.friend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners that the friend notices or friends have changed.
 */
public class FriendNoticeMessageObserver {
	private static final FriendNoticeMessageObserver instance = new FriendNoticeMessageObserver();
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	public interface Listener {
		void onFriendMessagesChanged();
	}

	public static FriendNoticeMessageObserver getInstance() {
		return instance;
	}

	/**
	 * Adding a listener twice makes it hear each change twice.
	 */
	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void updateFriendMessages() {
		for (Listener listener : listeners) {
			listener.onFriendMessagesChanged();
		}
	}
}
