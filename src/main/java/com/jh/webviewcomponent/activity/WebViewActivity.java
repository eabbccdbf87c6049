/*
 * Hosts a PublicClientWebView page with a title bar, back and close buttons, and a share panel
 * that slides up from the bottom. onCreate registers for events, wires the views and hands this
 * activity to the web view as its title, share-button, share-view and title-change callback. It
 * then reads the URL and title from the intent and loads the page. Every share path gets a new
 * IshareView from JHWebviewShareReflectUtil, adds it to share_ll_addview and keeps it in
 * ishareView. The cancel button, the back handling and the image-download listener later act on
 * that stored view. The back key and the return button close an open share panel first, and
 * otherwise step the web view back.
 */
package com.jh.webviewcomponent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.net.NetStatus;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.publicwebviewcomponentinterface.dto.OrderInformationDto;
import com.jh.publicwebviewcomponentinterface.dto.PassDTO;
import com.jh.publicwebviewcomponentinterface.interfaces.IHideTitle;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareBt;
import com.jh.publicwebviewcomponentinterface.interfaces.IShowShareView;
import com.jh.publicwebviewcomponentinterface.interfaces.IWebviewShare;
import com.jh.util.GsonUtil;
import com.jh.webviewcomponent.common.IWebViewTitleChangeListener;
import com.jh.webviewcomponent.event.WebEvent;
import com.jh.webviewcomponent.utils.JHWebviewShareReflectUtil;
import com.jh.webviewcomponent.utils.WebviewSharepreferencesUtil;
import com.jh.webviewcomponent.view.PublicClientWebView;
import com.jinher.commonlib.R;

import java.io.File;
import java.util.HashMap;

public class WebViewActivity extends BaseCollectFragmentActivity implements
		View.OnClickListener, IHideTitle, IWebviewShare, IShowShareView, IShowShareBt, IWebViewTitleChangeListener {
	/**
	 * The only message code the handler built in initData acts on; any other what value goes
	 * straight to the base Handler.
	 */
	private final int SHOWSHAREVIEW = 1;
	private TextView share_title_Bt;
	private LinearLayout tittleBar;
	private LinearLayout share_ll_addview;
	private IshareView ishareView;
	private Button returnBt;
	private TextView titleView;
	/**
	 * The same object as ishareView, cast to View; hideShareView animates it, so it must be set
	 * whenever share_ll_addview is visible.
	 */
	private View shareView;
	/**
	 * Time of the last "no network" toast, used to show that toast at most once every 2000 ms.
	 */
	protected long lastTime;
	private PublicClientWebView clientWebView;
	/**
	 * currentUrl starts as the intent URL and is replaced with the web view's current URL on each
	 * share-button click; titleStr is the fallback title used when no better one is known.
	 */
	private String currentUrl, titleStr;
	private Handler handler;
	private TextView jhwebview_close_left;
	private TextView jhwebview_close_right;
	
	/**
	 * Null when the activity was started with plain "url" and "name" extras, as startActivity
	 * does.
	 */
	private PassDTO passDTO;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewactivitylayout);
		// Paired with unregister in onDestroy, so onEventMainThread receives WebEvents only while
		// this activity exists.
		EventControler.getDefault().register(this);
		// The order matters: loadData uses clientWebView and titleView from initView, and the
		// currentUrl and titleStr filled by initData.
		initView();
		initData();
		loadData();
	}
	
	private void initView() {
		jhwebview_close_left = (TextView) findViewById(R.id.jhwebview_close_left);
		jhwebview_close_right = (TextView) findViewById(R.id.jhwebview_close_right);
		returnBt = (Button) findViewById(R.id.jhwebview_return);
		titleView = (TextView) findViewById(R.id.jhwebview_title);
		share_title_Bt = (TextView) findViewById(R.id.custom_share);
		share_title_Bt.setOnClickListener(this);
		clientWebView = (PublicClientWebView) findViewById(R.id.pub_publicview);
		// From here on the web view can call hideTitle, doShare, showShareView, showShareBt and
		// onChange on this activity.
		clientWebView.setiHideTitle(this);
		clientWebView.setWebviewShare(this);
		clientWebView.setiShowShareView(this);
		clientWebView.setiShowShareBt(this);
		clientWebView.setTitleChangeListener(this);
		jhwebview_close_left.setOnClickListener(this);
		jhwebview_close_right.setOnClickListener(this);
		share_ll_addview = (LinearLayout) findViewById(R.id.shareview_ll_addview);
		returnBt.setOnClickListener(this);

		tittleBar = (LinearLayout) findViewById(R.id.tittleBar);
	}
	
	private void initData() {
		Intent intent = getIntent();
		// A PassDTO takes precedence: when it is present, the plain "url" and "name" extras are
		// ignored.
		passDTO = (PassDTO) intent.getSerializableExtra("PASSDTO");
		if(passDTO == null) {
			currentUrl = intent.getStringExtra("url");
			titleStr = intent.getStringExtra("name");
		}else{
			currentUrl = passDTO.getUrl();
			titleStr = passDTO.getTitle();
		}
		
		// Created in onCreate, so handleMessage runs on the main thread and may touch views
		// directly.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == SHOWSHAREVIEW) {
					try {
						ishareView = JHWebviewShareReflectUtil.getShareView(WebViewActivity.this);
						if (ishareView != null
								&& ishareView instanceof View) {
							shareView = (View) ishareView;
							share_ll_addview.addView(shareView);
							ishareView.setGridView(3, 10);
							clientWebView.setIshareView(ishareView);
							ishareView.setCancleButton(new cancleButton() {
								@Override
								public void click() {
									hideShareView();
								}
							});
							// The slide-in only runs when the panel was hidden: the view starts
							// shifted down by its own height and moves to 0 over 500 ms.
							if (share_ll_addview.getVisibility() == View.INVISIBLE
									|| share_ll_addview.getVisibility() == View.GONE) {

								share_ll_addview.setVisibility(View.VISIBLE);
								shareView.setVisibility(View.VISIBLE);
								TranslateAnimation translateAnimation = new TranslateAnimation(
										0, 0, shareView.getHeight(), 0);
								translateAnimation.setDuration(500);
								shareView.startAnimation(translateAnimation);
							}
						} else {
							Toast.makeText(WebViewActivity.this,
									"分享初始化错误，请重试", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				super.handleMessage(msg);
			}
		};
	}
	private void loadData() {
		// A title derived from the URL wins over the intent title; if it is empty, titleStr is
		// shown, and a null titleStr ends up as "".
		String titleName = clientWebView.analysisTitleFromUrl(currentUrl);
		if(!TextUtils.isEmpty(titleName)) {
			setPageTitle(titleName);
		} else {
			setPageTitle(titleStr);
		}
		clientWebView.loadUrl(currentUrl);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and returns true: it closes a visible share panel,
		// otherwise it steps the web view back. Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (share_ll_addview.getVisibility() == View.VISIBLE) {
				hideShareView();
			} else {
				clientWebView.goback();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	private void setPageTitle(String title) {
		// Normalises null to an empty string so the title view is cleared rather than left
		// unchanged.
		if (title == null) {
			title = "";
		}
		titleView.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		// Both close buttons do the same thing; showShareBt and hideShareBt decide which of the
		// two is visible.
		if(v == jhwebview_close_left || v == jhwebview_close_right){
			clientWebView.finish();
		}else if(v == returnBt){
			if (share_ll_addview.getVisibility() == View.VISIBLE) {
				hideShareView();
			} else {
				clientWebView.goback();
			}
		}else if(v == share_title_Bt){
			// Refreshed from the web view so the branch below tests the page shown now, not the
			// one first loaded from the intent.
			currentUrl = clientWebView.getCurrentUrl();
			// Nothing is built or shown when no share component is available; the user only gets a
			// toast.
			if (!Components.hasShare()) {
				BaseToastV.getInstance(this.getApplicationContext()).showToastShort(
						"您手机上没有安装可分享的软件");
				return;
			}
			
			// Passed to the share view, which calls it with a short URL; the final text comes from
			// the reflect util with an empty first argument.
			IshareView.IShareShortUrlContent iShareShortUrlContent = new IshareView.IShareShortUrlContent() {
				@Override
				public String getShareShortUrlContent(String shortUrl,
						String picNewUrl, String shareTitle, String shareContent,
						String shareContentMessage, String appName, int shareType) {
					System.out.println("currentUrl:"+currentUrl);
					return JHWebviewShareReflectUtil.getShareContentStrByShareIdForBtp("", shortUrl,
							shareTitle, shareContent, shareContentMessage,
							appName, shareType);
				}
			};

			String shareUrl=null;
			String shareTitle=null;
			String shareMessage="";
			String shareAppName="";
			String shareKeyContent="";
			String shareNoKeyContent="";
			String shareIconUrl="";
			System.out.println("WebviewSharepreferencesUtil.getInstace().getMallInfo():"+WebviewSharepreferencesUtil.getInstace().getMallInfo());
			
			// The stored mall info is parsed here, but only the two commodity branches below use
			// it.
			OrderInformationDto dto = GsonUtil.parseMessage(WebviewSharepreferencesUtil.getInstace().getMallInfo(), OrderInformationDto.class);

			int sourceType;
			// The goods-wall page shares its own current URL with source 18. Every other page
			// builds a commodity URL from the stored mall info, and without it shares nothing.
			if(currentUrl.contains("GoodsWall/Index")){
				shareUrl = currentUrl;
				
				//分享界面链接地址：url+"&source=share"
				sourceType = 18; 
				// For example, "…/GoodsWall/Index?id=1" becomes
				// "…/GoodsWall/Index?id=1&source=share", which showShareView later strips again
				// for the square URL.
				shareUrl += "&source=share";
				shareTitle = "你从没见过的低价";
				shareKeyContent = "厂家直营，绝对正品，绝对低价";
			}else if(dto == null){
				Toast.makeText(WebViewActivity.this, "分享初始化错误，请重试", Toast.LENGTH_SHORT).show();
				return;
			}else if(!TextUtils.isEmpty(dto.getOrderId())){
				//1、成交后的图文详情
				//分享界面链接地址：AppSystem.getInstance().readXMLFromAssets("ipfile.xml", "BTPAddress") + "Mobile/CommodityView?appId=" + appId + "&userId=" + 当前登陆用户userId + "&orderId=" + orderId + "&type=tuwen"  
				shareKeyContent = "我已经购买了这个商品,还不错哦,你也快去看看吧!";
				// After purchase: the URL is the BTPAddress from ipfile.xml in assets plus the app
				// id, current user id, order id and type=tuwen, with source type 7.
				shareUrl = AppSystem.getInstance().readXMLFromAssets("ipfile.xml", "BTPAddress")+"Mobile/CommodityView?appId="+dto.getAppId()+"&userId="+ContextDTO.getCurrentUserId()+"&orderId="+dto.getOrderId()+"&type=tuwen";
				
				sourceType = 7;
				shareUrl += "&source=share";
				shareIconUrl = dto.getPic();
				shareTitle = dto.getCommodityName();
			}else{
				//2、成交前的图文详情
				shareKeyContent = dto.getCommodityName();
				// Before purchase, with no order id: the URL carries the commodity id instead of
				// an order id, and the source type is 8.
				shareUrl = AppSystem.getInstance().readXMLFromAssets("ipfile.xml", "BTPAddress")+"Mobile/CommodityView?commodityIds="+dto.getCommodityId()+"&appId="+dto.getAppId()+"&userId="+ContextDTO.getCurrentUserId()+"&type=tuwen";
				
				sourceType = 8;
				shareUrl += "&source=share";
				shareIconUrl = dto.getPic();
				shareTitle = dto.getCommodityName();
			}
			
			// The content map is built by the reflect util from the URL, title, key content and
			// no-key content chosen above.
			HashMap<Integer, String> shareContentMap = JHWebviewShareReflectUtil.executeGetShareContentForNews(shareUrl, shareTitle,
					shareKeyContent, shareNoKeyContent, shareNoKeyContent);

			// sourceType is assigned in each branch that does not return, so it is always set
			// here.
			showShareView(shareUrl, shareTitle, shareContentMap, shareIconUrl, shareMessage, shareAppName, sourceType, iShareShortUrlContent);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The web view is destroyed before the base class tears down the activity.
		if (clientWebView != null) {
			clientWebView.destroy();
		}
		super.onDestroy();
		EventControler.getDefault().unregister(this);
	}

	@Override
	public void hideTitle() {
		// GONE rather than INVISIBLE, so the title bar stops taking up layout space.
		tittleBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void showTitle() {
		tittleBar.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Creates, attaches and shows a new share view, the same way showShareView does, and sets the
	 * share content on it.
	 */
	@Override
	public void doShare(String shareUrl, String shareTitle,
			String shareKeyContent, String shareNoKeyContent,
			String shareRule, String shareIconUrl, String rrMessage, int sourceType) {
		System.out.println("--view 中的 share");
		try {
			ishareView = JHWebviewShareReflectUtil.getShareView(WebViewActivity.this);
			if (ishareView != null && ishareView instanceof View) {
				// The content event is set on the new view before it is attached, so it is in
				// place before the panel is shown.
				share(ishareView, shareUrl, shareTitle, shareKeyContent,
						shareNoKeyContent, shareRule, shareIconUrl, rrMessage,sourceType);
				shareView = (View) ishareView;
				share_ll_addview.addView(shareView);
				ishareView.setGridView(3, 10);
				clientWebView.setIshareView(ishareView);
				ishareView.setCancleButton(new cancleButton() {
					@Override
					public void click() {
						hideShareView();
					}
				});
				if (share_ll_addview.getVisibility() == View.INVISIBLE
						|| share_ll_addview.getVisibility() == View.GONE) {

					share_ll_addview.setVisibility(View.VISIBLE);
					shareView.setVisibility(View.VISIBLE);
					TranslateAnimation translateAnimation = new TranslateAnimation(
							0, 0, shareView.getHeight(), 0);
					translateAnimation.setDuration(500);
					shareView.startAnimation(translateAnimation);
				}
			}else{
				Toast.makeText(WebViewActivity.this, "分享初始化错误，请重试", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideShareView() {
		// Only acts when the panel is visible. The view is hidden, then slides down from 0 to its
		// height over 500 ms; it stays attached to share_ll_addview.
		if (share_ll_addview.getVisibility() == View.VISIBLE) {
			shareView.setVisibility(View.GONE);
			share_ll_addview.setVisibility(View.GONE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					0, 0, shareView.getHeight());
			translateAnimation.setDuration(500);
			shareView.startAnimation(translateAnimation);
		}
	}

	private void share(final IshareView ishareView, final String shareUrl,
			final String shareTitle, final String shareKeyContent,
			final String shareNoKeyContent, String shareRule, final String shareIconUrl,
			final String shareContentMessage, final int shareType) {
			// The work is deferred: it runs only when the share view asks for content through
			// getShareContent.
			ishareView.setShareContentEvent(new ShareContentEvent() {
				@Override
				public void getShareContent() {
					if (!NetStatus.hasNet(WebViewActivity.this)) {
						// Throttle example: a toast at t=0 ms, none at 1500 ms, another at 2100
						// ms.
						if (System.currentTimeMillis() - lastTime > 2000) {
							Toast.makeText(WebViewActivity.this, "没有网络，无法分享内容",
									Toast.LENGTH_SHORT).show();
							lastTime = System.currentTimeMillis();
						}
					} else {
						  Boolean supportShare = ishareView.checkSupportShare();
						  // A null result is treated as support and sharing goes on; only an
						  // explicit false stops it with a toast.
						  if(supportShare != null) {
							  if(!supportShare) {
								  Toast.makeText(WebViewActivity.this,"您手机上没有安装支持分享的软件",Toast.LENGTH_SHORT).show();
								  return ;
							  }
						  }
						// Each fixed key holds either the key content or the no-key content passed
						// in; the map is rebuilt on every content request.
						HashMap<Integer, String> shareContentMap = new HashMap<Integer, String>();
						shareContentMap.put(2004,
								shareKeyContent);
						shareContentMap.put(2000,
								shareNoKeyContent);
						shareContentMap.put(2001,
								shareKeyContent);
						shareContentMap.put(
								2002,
								shareNoKeyContent);
						shareContentMap
								.put(2003, shareNoKeyContent);
						shareContentMap
								.put(2002, shareNoKeyContent);
						ishareView.setShareContentMap(shareUrl, shareTitle,
								shareContentMap, shareIconUrl, shareContentMessage,
								AppSystem.getInstance().getAPPName(), shareType);
						if (!TextUtils.isEmpty(shareIconUrl)
								&& shareIconUrl.startsWith("http://")) {
							String saveLocation = FileCache.getInstance(
									WebViewActivity.this).getLocalFileAbsoluteName(
									shareIconUrl, FileCache.FileEnum.IMAGE);
							File imagefile = new File(saveLocation);
							// A cached, non-empty image file lets the share go ahead at once;
							// otherwise the share waits until downLoadListener is called.
							if (imagefile != null && imagefile.exists()
									&& imagefile.length() > 0) {
								ishareView.shareContentToOthers();
							} else {
								downLoadShareImage(shareIconUrl, saveLocation,
										downLoadListener); // 下载分享图片
							}
						}else{
							ishareView.shareContentToOthers();
						}
					}
				}
			});
	}
	
	/**
	 * Shares on both success and failure, so a failed image download does not block the share. It
	 * uses the field ishareView, which is the most recently created share view.
	 */
	private DownloadListener downLoadListener = new DownloadListener(){

		@Override
		public void setDownloadedSize(float downloadedSize) {}

		@Override
		public void setDownAllSize(float downLoadAllSize) {}

		@Override
		public void success(String srcUrl, String saveLocation) {
			if (ishareView != null) {
				ishareView.shareContentToOthers();
			}
		}

		@Override
		public void failed(String srcUrl, Exception ex) {
			if (ishareView != null) {
				ishareView.shareContentToOthers();
			}
		}};
	
	/**
	 * 开启下载图片的任务
	 */
	public void downLoadShareImage(String shareImageUrl, String saveLocation,
			DownloadListener picDownloadListener) {
		// Starts the download through the DownloadService singleton; the result reaches the
		// listener, not the caller.
		DownloadService.getInstance().executeDownloadTask(shareImageUrl,
				saveLocation, picDownloadListener);
	}

	@Override
	protected void onResume() {
		System.out.println("-- webviewactivity onresume");
		super.onResume();
	}
	
	@Override
	public void showShareView(final String shareWebPageUrl,
			final String shareTitle, final HashMap<Integer, String> content,
			final String shareImageUrl, final String shareMessage,
			final String shareAppName, final int sourceType, final IshareView.IShareShortUrlContent iShareShortUrlContent) {
		// All view work is posted to the UI thread, so callers of showShareView need not be on it.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					ishareView = JHWebviewShareReflectUtil.getShareView(WebViewActivity.this);
					if (ishareView != null
							&& ishareView instanceof View) {
						shareView = (View) ishareView;
						share_ll_addview.addView(shareView);
						ishareView.setGridView(3, 10);
						clientWebView.setIshareView(ishareView);
						ishareView.setCancleButton(new cancleButton() {
							@Override
							public void click() {
								hideShareView();
							}
						});
						if (share_ll_addview.getVisibility() == View.INVISIBLE
								|| share_ll_addview.getVisibility() == View.GONE) {

							share_ll_addview.setVisibility(View.VISIBLE);
							shareView.setVisibility(View.VISIBLE);
							TranslateAnimation translateAnimation = new TranslateAnimation(
									0, 0, shareView.getHeight(), 0);
							translateAnimation.setDuration(500);
							shareView.startAnimation(translateAnimation);
						}
						
						// For example, "a?x=1&source=share" sets the square URL "a?x=1". A URL
						// with no "&" at all, such as "a?source=share", sets none.
						if(shareWebPageUrl.endsWith("source=share")){
							int index = shareWebPageUrl.lastIndexOf("&");
							if(index != -1){
								String squareUrl = shareWebPageUrl.substring(0, index);
								ishareView.setSquareShareUrl(squareUrl);
							}
						}
						// The content and the short-URL callback are set after the panel is shown,
						// and only when a View-based share view was obtained.
						ishareView.setShareContentMap(shareWebPageUrl, shareTitle, content, shareImageUrl, shareMessage, shareAppName,sourceType);
						ishareView.setGetShortUrlContent(iShareShortUrlContent);
					} else {
						Toast.makeText(WebViewActivity.this,
								"分享初始化错误，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void showShareBt() {
		// showShareBt and hideShareBt are mirror images: after either, exactly one of the two
		// close buttons is visible, and the share button shows only alongside the left one.
		jhwebview_close_left.setVisibility(View.VISIBLE);
		jhwebview_close_right.setVisibility(View.GONE);
		share_title_Bt.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideShareBt() {
		jhwebview_close_left.setVisibility(View.GONE);
		jhwebview_close_right.setVisibility(View.VISIBLE);
		share_title_Bt.setVisibility(View.GONE);
	}
	
	/**
	 * 接收消息的方法
	 * 
	 * @param event
	 */
	public void onEventMainThread(WebEvent event) {
		// Null or empty event text is ignored; any other text is handed to clientWebView.loadUrl
		// as is.
		if (clientWebView != null && !TextUtils.isEmpty(event.getJsToWeb())) {
			clientWebView.loadUrl(event.getJsToWeb());
		}
	}
	
	/**
	 * Starts this activity with the plain "url" and "name" extras, so initData takes its
	 * non-PassDTO branch. From a context that is no activity (a receiver's), it starts a new task.
	 */
	public static void startActivity(Context context,String url,String name) {
		Intent intent = new Intent(context, WebViewActivity.class);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	public void onChange(String title) {
		// An empty title from the page falls back to the intent title rather than clearing the
		// title bar.
		if(!TextUtils.isEmpty(title)) {
			setPageTitle(title);
		}else{
			setPageTitle(titleStr);
		}
	}
}
