package com.jh.common.messagecenter;

/**
 * Handles the packets that the socket layer receives, by their packet id.
 */
public abstract class DefaultMessageHandler {

	public abstract void handleMessage(long packId);
}
