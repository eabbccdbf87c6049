package com.jh.contact.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.contact.domain.ContactDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.Collections;

/**
 * Asks the contact server for the current user's scene: success with it, or with null when the
 * user has none; fail(null) when the server cannot be asked.
 */
public class GetSingleSceneUserTask extends BaseTask {
	private final String path;
	private final String userId;
	private final ICallBack<ContactDTO> callBack;
	private ContactDTO result;

	public GetSingleSceneUserTask(ICallBack<ContactDTO> callBack) {
		this("Contact/GetSingleSceneUser", ContextDTO.getCurrentUserId(), callBack);
	}

	protected GetSingleSceneUserTask(String path, String userId, ICallBack<ContactDTO> callBack) {
		this.path = path;
		this.userId = userId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			result = GsonUtil.parseMessage(ContextDTO.getWebClient().request(
					AddressConfig.getInstance().getAddress("ContactAddress") + path,
					GsonUtil.format(Collections.singletonMap("userId", userId))), ContactDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException("not initiated");
		}
	}

	@Override
	public void success() {
		callBack.success(result);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(null);
	}
}
