package com.jh.webviewcomponent.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.publicwebviewcomponentinterface.interfaces.IHideTitle;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareBt;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareView;
import com.jh.publicwebviewcomponentinterface.interfaces.IWebviewShare;
import com.jh.webviewcomponent.common.IWebViewTitleChangeListener;
import com.jh.webviewcomponent.javainterfaces.ShareJSInterface;
import com.jh.webviewcomponent.javainterfaces.ShareLotteryInterfaceExt;

/**
 * The web view of the web view screen. Its pages reach the screen through the JS bridges
 * jhWebview (this view's own), jhShare (ShareJSInterface) and jhLottery (ShareLotteryInterfaceExt).
 */
public class PublicClientWebView extends WebView {
	private IHideTitle iHideTitle;
	private IWebviewShare webviewShare;
	private IShowShareView iShowShareView;
	private IShowShareBt iShowShareBt;
	private IWebViewTitleChangeListener titleChangeListener;
	private IshareView ishareView;
	private final ShareJSInterface shareJSInterface;

	public PublicClientWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bridges below are reachable only with JavaScript on.
		getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Titles that arrive before a listener is set are dropped.
				if (titleChangeListener != null) {
					titleChangeListener.onChange(title);
				}
			}
		});
		// Kept in a field so that setWebviewShare can reach the same bridge.
		shareJSInterface = new ShareJSInterface(this);
		addJavascriptInterface(shareJSInterface, "jhShare");
		addJavascriptInterface(new ShareLotteryInterfaceExt(this), "jhLottery");
		// These names are what the page's scripts call; renaming any of them breaks those pages.
		addJavascriptInterface(new PageBridge(), "jhWebview");
	}

	public void setiHideTitle(IHideTitle iHideTitle) {
		this.iHideTitle = iHideTitle;
	}

	public void setWebviewShare(IWebviewShare webviewShare) {
		this.webviewShare = webviewShare;
		// This view's doShare and jhShare then share one IWebviewShare.
		shareJSInterface.setWebviewShare(webviewShare);
	}

	public void setiShowShareView(IShowShareView iShowShareView) {
		this.iShowShareView = iShowShareView;
	}

	public IShowShareView getiShowShareView() {
		return iShowShareView;
	}

	public void setiShowShareBt(IShowShareBt iShowShareBt) {
		this.iShowShareBt = iShowShareBt;
	}

	public void setTitleChangeListener(IWebViewTitleChangeListener titleChangeListener) {
		this.titleChangeListener = titleChangeListener;
	}

	/** The share panel on show. */
	public void setIshareView(IshareView ishareView) {
		this.ishareView = ishareView;
	}

	/**
	 * The title that the URL carries in its "title" parameter, or an empty one; a null or
	 * non-hierarchical URL (about:blank) carries none.
	 */
	public String analysisTitleFromUrl(String url) {
		Uri uri = url == null ? null : Uri.parse(url);
		String title = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("title");
		return title == null ? "" : title;
	}

	/**
	 * Back in the page history, or, with none, closes the screen.
	 */
	public void goback() {
		if (canGoBack()) {
			goBack();
		} else {
			finish();
		}
	}

	/**
	 * The view must be created with an Activity context, or the cast throws.
	 */
	public void finish() {
		((Activity) getContext()).finish();
	}

	public String getCurrentUrl() {
		return getUrl();
	}

	/**
	 * The page's jhWebview object: each call goes on to the screen on the UI thread.
	 */
	private class PageBridge {

		/**
		 * Bridge calls arrive on a WebView background thread, so each one posts its work to the UI
		 * thread.
		 */
		@JavascriptInterface
		public void hideTitle() {
			post(() -> iHideTitle.hideTitle());
		}

		@JavascriptInterface
		public void showTitle() {
			post(() -> iHideTitle.showTitle());
		}

		@JavascriptInterface
		public void showShareBt() {
			post(() -> iShowShareBt.showShareBt());
		}

		@JavascriptInterface
		public void hideShareBt() {
			post(() -> iShowShareBt.hideShareBt());
		}

		@JavascriptInterface
		public void doShare(String shareUrl, String shareTitle, String shareKeyContent,
				String shareNoKeyContent, String shareRule, String shareIconUrl, String rrMessage,
				int sourceType) {
			// sourceType arrives from the page's number argument.
			post(() -> webviewShare.doShare(shareUrl, shareTitle, shareKeyContent,
					shareNoKeyContent, shareRule, shareIconUrl, rrMessage, sourceType));
		}
	}
}
