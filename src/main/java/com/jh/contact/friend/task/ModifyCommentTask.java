/*
 * Sends a request to change the remark the current user keeps for a friend and reports the outcome
 * through an ICallBack<Boolean>. The constructor fills the request DTO. doTask posts it as JSON to
 * the modify-comment URL and parses the reply into ReturnDto. success passes on the server's
 * IsSuccess flag; fail, or a reply that parses to null, reports fail(null).
 */
package com.jh.contact.friend.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contact.task.ICallBack;
import com.jh.contact.util.HttpUtils;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.Date;

public class ModifyCommentTask extends BaseTask {
	private String result;
	private ReturnDto returnDto;
	private ICallBack<Boolean> callBack;
	/**
	 * Gson serializes this by field name, so the "firendId" spelling is the key sent in the
	 * request body.
	 */
	private ModifyCommentReqDto modifyCommentReqDto = new ModifyCommentReqDto();

	public ModifyCommentTask(String friendId, String comment,
			ICallBack<Boolean> callBack) {
		// App and user ids are read once here, so the request targets the user current at
		// construction, not at execution.
		modifyCommentReqDto.setAppId(AppSystem.getInstance().getAppId());
		modifyCommentReqDto.setUserId(ContextDTO.getCurrentUserId());
		modifyCommentReqDto.setFirendId(friendId);
		modifyCommentReqDto.setRemark(comment);
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getModifyCommentURL(),
					GsonUtil.format(modifyCommentReqDto));

			returnDto = GsonUtil.parseMessage(result, ReturnDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException("");
		}
	}

	@Override
	public void success() {
		super.success();
		// A null returnDto means the reply parsed to nothing. Otherwise the callback gets
		// IsSuccess, which can be false even though the request completed.
		if (returnDto != null) {
			callBack.success(returnDto.isSuccess());
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The error message is not forwarded; the callback always receives null.
		callBack.fail(null);
	}

	/**
	 * Capitalized field names let Gson's default naming map the server's capitalized JSON keys
	 * directly.
	 */
	public class ReturnDto {
		private String Code;
		private Date Data;
		private String Detail;
		private boolean IsSuccess;
		private String Message;
		private String Content;

		public String getCode() {
			return Code;
		}

		public void setCode(String code) {
			Code = code;
		}

		public Date getData() {
			return Data;
		}

		public void setData(Date data) {
			Data = data;
		}

		public String getDetail() {
			return Detail;
		}

		public void setDetail(String detail) {
			Detail = detail;
		}

		public boolean isSuccess() {
			return IsSuccess;
		}

		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}
	}

	class ModifyCommentReqDto {
		private String appId;
		private String firendId;
		private String remark;
		private String userId;

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getFirendId() {
			return firendId;
		}

		public void setFirendId(String firendId) {
			this.firendId = firendId;
		}
	}
}
