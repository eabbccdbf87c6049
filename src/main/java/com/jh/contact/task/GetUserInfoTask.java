package com.jh.contact.task;

import com.jh.contact.domain.ContactDTO;

/**
 * Asks the contact server for a user's name and head picture.
 */
public class GetUserInfoTask extends GetSingleSceneUserTask {

	public GetUserInfoTask(String userId, ICallBack<ContactDTO> callBack) {
		super("Contact/GetUserInfo", userId, callBack);
	}
}
