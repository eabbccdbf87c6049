/*
 * Handles incoming socket packets for friend notifications, branching on the packet's xns and cmd
 * fields into add, approve and delete cases. Add and approve decode the GBK JSON body into a
 * FriendNotice, store it, refresh FriendNoticeMessageObserver and pass the notice to the optional
 * callback; approve also stores the sender as a friend. Delete removes the sender's friend row. In
 * every case, a "reback" field of "1" sends an acknowledgement through FriendsMessageReback after
 * the local update.
 */
package com.jh.contact.friend.message;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.contact.ccp.util.PinYinUtils;
import com.jh.contact.friend.FriendNoticeMessageObserver;
import com.jh.contact.friend.callback.IGetFriendNoticeMessageCallback;
import com.jh.contact.friend.db.FriendsInfoDBHelper;
import com.jh.contact.friend.db.FriendsNoticeDBHelper;
import com.jh.contact.friend.model.FriendNotice;
import com.jh.contact.friend.model.FriendNoticeAddFriendMessage;
import com.jh.contact.friend.model.UserBasicDTO;
import com.jh.contact.util.CCCommonUtils;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class ContactFriendsMessageHandler extends DefaultMessageHandler {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ContactFriendsMessageHandler instance;
	/**
	 * Optional listener. When it is null, notices are still stored and observers refreshed; only
	 * the direct callback is skipped.
	 */
	private IGetFriendNoticeMessageCallback getFriendNoticeMessageCallback;

	private ContactFriendsMessageHandler() {
	}

	public static ContactFriendsMessageHandler getInstance() {
		if (instance == null) {
			instance = new ContactFriendsMessageHandler();
		}
		return instance;
	}

	public IGetFriendNoticeMessageCallback getGetFriendNoticeMessageCallback() {
		return getFriendNoticeMessageCallback;
	}

	public void setGetFriendNoticeMessageCallback(
			IGetFriendNoticeMessageCallback getFriendNoticeMessageCallback) {
		this.getFriendNoticeMessageCallback = getFriendNoticeMessageCallback;
	}

	@Override
	public void handleMessage(long packId) {
		String sXns = jni_socket_api.GetCommand(packId, "xns");
		String sCmd = jni_socket_api.GetCommand(packId, "cmd");
		jni_socket_api.GetCommand(packId, "appid");
		String msgIdsString = jni_socket_api.GetCommand(packId, "msgid");
		String fromuid = jni_socket_api.GetCommand(packId, "fromuid");
		String messageTime = jni_socket_api.GetCommand(packId, "sendtime");
		// Checked in the order add, approve, delete; any other xns/cmd pair falls through with no
		// effect.
		if (isAddFriendMessage(sXns, sCmd)) {
			try {
				// Saving comes before the acknowledgement, so if decoding or storing throws,
				// control jumps to the catch and no reback is sent.
				saveNoticeMessage(packId, fromuid, messageTime);
				String reback = jni_socket_api.GetCommand(packId, "reback");
				if ("1".equalsIgnoreCase(reback)) {
					FriendsMessageReback.getInstance(
							AppSystem.getInstance().getContext())
							.addFriendMessageReback(sXns, sCmd, msgIdsString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (isApproveFriendMessage(sXns, sCmd)) {
			try {
				// Same flow as the add case; parseFriendNotice also inserts the sender into the
				// friend table for this message type.
				saveNoticeMessage(packId, fromuid, messageTime);
				String reback = jni_socket_api.GetCommand(packId, "reback");
				if ("1".equalsIgnoreCase(reback)) {
					FriendsMessageReback.getInstance(
							AppSystem.getInstance().getContext())
							.approveFriendMessageReback(sXns, sCmd,
									msgIdsString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (isDeleteFriendMessage(sXns, sCmd)) {
			// This branch has no try/catch, so a failure here propagates to the caller instead of
			// being printed.
			FriendsInfoDBHelper.getInstance().deleteFriendInfo(fromuid);
			String reback = jni_socket_api.GetCommand(packId, "reback");
			if ("1".equalsIgnoreCase(reback)) {
				FriendsMessageReback.getInstance(
						AppSystem.getInstance().getContext())
						.deleteFriendMessageReback(sXns, sCmd, msgIdsString);
			}
			// Refreshed after the row is deleted so observers reload a list without the removed
			// friend.
			FriendNoticeMessageObserver.getInstance().updateFriendMessages();
		}
	}

	private void saveNoticeMessage(long packId, String fromuid,
			String messageTime) throws UnsupportedEncodingException {
		// The msg field is fetched as raw bytes and decoded as GBK before being parsed as JSON.
		String content = new String(jni_socket_api.GetCommand_GBK(packId,
				"msg"), "gbk");
		FriendNoticeAddFriendMessage message = GsonUtil.parseMessage(content,
				FriendNoticeAddFriendMessage.class);
		// Sender id and send time come from the packet header and overwrite any values in the JSON
		// body, so parseFriendNotice sees them.
		message.setUserId(fromuid);
		message.setTime(messageTime);
		FriendNotice notice = parseFriendNotice(message,
				message.getMessageType());
		// Stored before observers are refreshed, so anything they reload from the database already
		// includes this notice.
		FriendsNoticeDBHelper.getInstance().insertFriendNotice(notice);
		FriendNoticeMessageObserver.getInstance().updateFriendMessages();
		if (getFriendNoticeMessageCallback != null) {
			getFriendNoticeMessageCallback.callback(notice);
		}
	}

	/**
	 * Builds the stored notice from the message. Types map 1→2, 2→5 (also adds a friend row), 3→6
	 * and 4→9; any other type leaves the notice type unset. Source is always 7 and the read state
	 * is always 1.
	 */
	private FriendNotice parseFriendNotice(FriendNoticeAddFriendMessage message,
			int type) {
		FriendNotice notice = new FriendNotice();
		notice.setNoticeSource(7);
		notice.setFriendHead(message.getHeadIcon());
		notice.setFriendId(message.getUserId());
		notice.setFriendName(message.getName());
		notice.setMessageTime(CCCommonUtils.parseDate(message.getTime()));
		// maps the incoming message type to the stored notice type
		if (type == 1) {
			notice.setNoticeType(2);
		} else if (type == 2) {
			notice.setNoticeType(5);
			// For type 2 the sender becomes a valid friend of the current user, keyed by their id,
			// with the pinyin of their name and the current time as the subscription date.
			UserBasicDTO basicDTO = new UserBasicDTO();
			basicDTO.setIsValid(true);
			basicDTO.setOwnerId(ContextDTO.getCurrentUserId());
			basicDTO.setPinYin(PinYinUtils.getPingYin(notice.getFriendName()));
			basicDTO.setSubDate(new Date());
			basicDTO.setUserIcon(notice.getFriendHead());
			basicDTO.setUserId(notice.getFriendId());
			basicDTO.setUserName(notice.getFriendName());
			FriendsInfoDBHelper.getInstance().insertFriendInfo(basicDTO);
		} else if (type == 4) {
			notice.setNoticeType(9);
		} else if (type == 3) {
			notice.setNoticeType(6);
		}
		notice.setReadState(1);
		return notice;
	}

	/**
	 * All three checks require xns "XNS_GROUP_MSG" and compare both fields case-insensitively.
	 */
	private boolean isDeleteFriendMessage(String sXns, String sCmd) {
		return sXns.equalsIgnoreCase("XNS_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("DELETE_FRIENDS_NOTIFY");
	}

	private boolean isApproveFriendMessage(String sXns, String sCmd) {
		return sXns.equalsIgnoreCase("XNS_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("VERIFY_FRIENDS_NOTIFY");
	}

	private boolean isAddFriendMessage(String sXns, String sCmd) {
		return sXns.equalsIgnoreCase("XNS_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("ADD_FRIENDS_NOTIFY");
	}
}
