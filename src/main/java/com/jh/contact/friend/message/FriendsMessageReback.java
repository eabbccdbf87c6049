package com.jh.contact.friend.message;

import android.content.Context;

import com.jh.socketc.jni_socket_api;

import java.util.HashMap;
import java.util.Map;

/**
 * Acknowledges friend messages to the server through the socket.
 */
public class FriendsMessageReback {
	private static final FriendsMessageReback instance = new FriendsMessageReback();

	/**
	 * context is not used; one shared instance serves every caller.
	 */
	public static FriendsMessageReback getInstance(Context context) {
		return instance;
	}

	public void addFriendMessageReback(String xns, String cmd, String msgIds) {
		reback(xns, cmd, msgIds);
	}

	public void approveFriendMessageReback(String xns, String cmd, String msgIds) {
		reback(xns, cmd, msgIds);
	}

	public void deleteFriendMessageReback(String xns, String cmd, String msgIds) {
		reback(xns, cmd, msgIds);
	}

	/**
	 * Tells the server that the messages msgIds of that command have arrived.
	 */
	private void reback(String xns, String cmd, String msgIds) {
		Map<String, String> packet = new HashMap<String, String>();
		packet.put("xns", xns);
		// The acknowledgement's command is the received one with "_REBACK" appended.
		packet.put("cmd", cmd + "_REBACK");
		// All the ids go as one text, as given.
		packet.put("msgid", msgIds);
		jni_socket_api.SendCommand(packet);
	}
}
