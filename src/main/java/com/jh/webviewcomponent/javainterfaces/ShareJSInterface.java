/*
 * Gives a page in PublicClientWebView a JavaScript call that fetches the app's share settings from
 * the server and opens the share view with the returned link. shareGame starts a BaseTask through
 * the hosting activity. prepareTask shows a loading indicator, and doTask requests share content
 * for the app id and builds the text for each share target. Success or fail then hides the
 * indicator, and fail also shows a short toast. The web view's context must be a BaseActivity,
 * since each of these steps casts it to one.
 */
package com.jh.webviewcomponent.javainterfaces;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.service.AboutService;
import com.jh.common.about.view.ShareReq;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.publicshareinterface.model.GetShareInfoDTO;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareView;
import com.jh.publicwebviewcomponentinterface.interfaces.IWebviewShare;
import com.jh.util.GsonUtil;
import com.jh.webviewcomponent.utils.JHWebviewShareReflectUtil;
import com.jh.webviewcomponent.view.PublicClientWebView;
import com.jinher.commonlib.R;

import java.util.HashMap;

public class ShareJSInterface {

	private PublicClientWebView publicClientWebView;
	private Context context;
	private IWebviewShare webviewShare;
	
	

	public ShareJSInterface(PublicClientWebView publicClientWebView) {
		super();
		this.publicClientWebView = publicClientWebView;
		// The context is taken once here and later cast to BaseActivity for the loading indicator,
		// toasts and running the task.
		context = publicClientWebView.getContext();
	}

	/**
	 * Reachable from page script once this object is added to the web view; only methods carrying
	 * this annotation are exposed.
	 */
	@JavascriptInterface
	public void shareGame() {
		System.out.println("--呱呱了分享");
		getShareLoadAppUrlFromWeb();
	}

	public IWebviewShare getWebviewShare() {
		return webviewShare;
	}

	public void setWebviewShare(IWebviewShare webviewShare) {
		this.webviewShare = webviewShare;
	}

	private void setShareInfo(String shareWebPageUrl) {
	}

	private void getShareLoadAppUrlFromWeb() {
		BaseTask getShareContentTask = new BaseTask() {
			String shareInfoJson = null;

			@Override
			public void doTask() throws JHException {
				IShowShareView iShowShareView = publicClientWebView.getiShowShareView();
				String gotoUrl = "";
				String shareTitle = "刮刮乐";
				String shareAppName = "刮刮乐";
				String shareMessage = "";
				String shareContent = "，金币送不停，还有Iphone5s，Ipad air等你拿！";

				AboutService aboutServer = new AboutService();
				ShareReq reqInfo = new ShareReq();
				reqInfo.setAppId(AppSystem.getInstance().getAppId());
				shareInfoJson = aboutServer.getShareContent(null, reqInfo);

				// An empty reply ends the task through the exception, which leads to fail and the
				// failure toast.
				if (TextUtils.isEmpty(shareInfoJson)) {
					throw new JHException("share ggl fail");
				}

				GetShareInfoDTO dto = GsonUtil.parseMessage(shareInfoJson, GetShareInfoDTO.class);
				// A missing URL, or the literal text null in any letter case, is treated like an
				// empty reply.
				if (dto.getShareGotoUrl() == null || dto.getShareGotoUrl().equalsIgnoreCase("null")) {
					throw new JHException("share ggl fail");
				}
				gotoUrl = dto.getShareGotoUrl();
				// The content map is built once the server's URL is known, for it to share.
				final HashMap<Integer, String> shareContentMap = JHWebviewShareReflectUtil.getShareContentForNews(
						"快来玩", gotoUrl, shareTitle, shareContent, shareMessage, shareAppName);
				// Without a share view the task still ends in success and only hides the loading
				// indicator.
				if (iShowShareView != null) {
					iShowShareView.showShareView(gotoUrl, shareTitle, shareContentMap, "", shareMessage, shareAppName, -1,
							new IshareView.IShareShortUrlContent() {

								@Override
								public String getShareShortUrlContent(String shortUrl, String imageUrl, String shareTitle,
										String shareContent, String shareMessage, String shareAppName, int shareId) {
									// Called per share target once a short URL exists, so the text
									// for that target uses shortUrl in place of gotoUrl.
									String shareContentStr = JHWebviewShareReflectUtil
											.getShareContentStrByShareIdForNews("快来玩", shortUrl, shareTitle,
													shareContent, shareMessage, shareAppName, shareId);
									System.out.println("--分享：" + shareContentStr);
									return shareContentStr;
								}
							});
				}
			}

			@Override
			public void fail(String exception) {
				super.fail(exception);
				((BaseActivity) context).hideLoading();
				BaseToastV.getInstance(context).showToastShort("分享失败");
			}

			@Override
			public void success() {
				((BaseActivity) context).hideLoading();
				super.success();
			}

			@Override
			public void prepareTask(Void... params) {
				super.prepareTask(params);
				((BaseActivity) context).showLoading(R.string.loading);
			}

		};
		((BaseActivity) context).excuteTask(getShareContentTask);
	}

	private void share() {
	}

}
