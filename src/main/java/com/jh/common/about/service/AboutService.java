package com.jh.common.about.service;

import android.content.Context;

import com.jh.common.about.view.ShareReq;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

public class AboutService {

	/**
	 * The server's share settings for the request's app, as JSON; empty when it has none.
	 */
	public String getShareContent(Context context, ShareReq req) throws JHException {
		try {
			// context is not used; an AppSystem without context becomes JHException.
			return ContextDTO.getWebClient().request(AddressConfig.getInstance()
					.getAddress("AboutAddress") + "About/GetShareContent", GsonUtil.format(req));
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException("not initiated");
		}
	}
}
