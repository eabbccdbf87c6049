package com.jh.socketc;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native socket library, which is outside this program: it holds the packets
 * that a run puts in, fields by name, and records the packets that go back.
 */
public class jni_socket_api {
	private static final Map<Long, Map<String, String>> packets = new HashMap<Long, Map<String, String>>();
	/** The packets sent, oldest first. */
	public static final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	/**
	 * Holds a received packet; its id is what the message handlers are given.
	 */
	public static synchronized long putPacket(Map<String, String> fields) {
		packets.put((long) packets.size() + 1, fields);
		return packets.size();
	}

	public static synchronized String GetCommand(long packId, String field) {
		return packets.get(packId).get(field);
	}

	public static byte[] GetCommand_GBK(long packId, String field) {
		return GetCommand(packId, field).getBytes(Charset.forName("GBK"));
	}

	public static synchronized void SendCommand(Map<String, String> fields) {
		sent.add(fields);
	}
}
