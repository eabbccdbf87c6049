/*
 * Gives a page in PublicClientWebView a JavaScript call that opens the share view for a lottery
 * result. share builds a fixed landing URL from the configured GameAddress and the app id. It
 * picks one of two texts by isWin, with storeName inserted, and passes the page's image URL along.
 */
package com.jh.webviewcomponent.javainterfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareView;
import com.jh.webviewcomponent.utils.JHWebviewShareReflectUtil;
import com.jh.webviewcomponent.view.PublicClientWebView;

import java.util.HashMap;

public class ShareLotteryInterfaceExt {
	private IshareView ishareView;
	private PublicClientWebView publicClientWebView;
	private Context context;

	public ShareLotteryInterfaceExt(PublicClientWebView publicClientWebView) {
		super();
		this.publicClientWebView = publicClientWebView;
	}

	@JavascriptInterface
	public void share(String name, String url, boolean isWin, String storeName) {

		System.out.println("--好运来详情分享 当前线程" + Thread.currentThread().getName());
		// The share view is held by the web view; when it is null, nothing is shown.
		IShowShareView iShowShareView = publicClientWebView.getiShowShareView();
		String shareTitle = "";
		String shareContent = "";
		String shareMessage = "";
		String shareAppName = "";
		String imageUrl = "";
		// The link does not depend on the arguments; every call from one app gets GameAddress
		// followed by LottInfo/MobileShare?appId= and the app id.
		String gotoUrl = AddressConfig.getInstance().getAddress("GameAddress")
				+ "LottInfo/MobileShare?" + "appId=" + AppSystem.getInstance().getAppId();
		final HashMap<Integer, String> shareContentMap;
		// Both branches set the same title, app name and image; only the sentence built around
		// storeName differs.
		if (isWin) {//中奖
			shareTitle = "好运来";
			shareContent = "";
			shareAppName = "好运来";
			shareMessage = "";//局部详细内容

			shareContent = "我抽中了1元换购\"" + storeName + "\"的机会，你还等什么？"
					+ "#0元参与好运来#天天有惊喜，周周有疯狂！";
			imageUrl = url;
			// The map is built from the full gotoUrl; short URLs are applied later, in the
			// callback, for each share target.
			shareContentMap = JHWebviewShareReflectUtil.getShareContentForNews3("", gotoUrl, shareTitle, shareContent,
					shareMessage, shareAppName);
		} else {
			shareTitle = "好运来";
			shareContent = "";
			shareAppName = "好运来";
			shareMessage = "";//局部详细内容

			shareContent = "参与就有机会1元换购\"" + storeName + "\"，你还等什么？"
					+ "#0元参与好运来#天天有惊喜，周周有疯狂！";
			imageUrl = url;
			shareContentMap = JHWebviewShareReflectUtil.getShareContentForNews3("", gotoUrl, shareTitle, shareContent,
					shareMessage, shareAppName);
		}
		if (iShowShareView != null) {
			iShowShareView.showShareView(gotoUrl, shareTitle, shareContentMap, imageUrl, shareMessage, shareAppName, -1,
					new IshareView.IShareShortUrlContent() {

						@Override
						public String getShareShortUrlContent(String shortUrl, String imageUrl, String shareTitle,
								String shareContent, String shareMessage, String shareAppName, int shareId) {

							// Text per share target is built from the short URL and the map's
							// content, in the News3 format.
							String shareContentStr = JHWebviewShareReflectUtil.getShareContentStrByShareIdForNews3("",
									shortUrl, shareTitle, shareContent, shareMessage, shareAppName, shareId);
							System.out.println("--分享3：" + shareContentStr);
							return shareContentStr;
						}

					});
		}
	}

}
