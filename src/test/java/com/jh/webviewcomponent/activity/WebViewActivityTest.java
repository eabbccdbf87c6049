/*
 * Exercises WebViewActivity against the local BackendServer. The tests cover the title and loaded
 * URL, back handling, the share panel, the JavaScript bridges and broadcasts. start goes through
 * the static startActivity on the application and then builds the activity from the intent it
 * recorded. panel drains the looper, asserts that the share container is visible, and returns its
 * newest ShareView. tap clicks the panel's share target and returns the text of the single intent
 * that click started. call invokes bridge methods by name through reflection with a fixed argument
 * set.
 */
package com.jh.webviewcomponent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.Idle;
import com.jh.backend.BackendServer;
import com.jh.eventControler.EventControler;
import com.jh.publicwebviewcomponentinterface.dto.PassDTO;
import com.jh.share.ShareView;
import com.jh.webviewcomponent.event.WebEvent;
import com.jh.webviewcomponent.impl.StartJHWebviewimpl;
import com.jh.webviewcomponent.javainterfaces.ShareJSInterface;
import com.jh.webviewcomponent.javainterfaces.ShareLotteryInterfaceExt;
import com.jh.webviewcomponent.view.PublicClientWebView;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Built from the server's port, so the URLs below reach the local server.
	 */
	private static final String HOST = "http://127.0.0.1:" + BackendServer.PORT + "/";
	private Application app;

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private WebViewActivity open(Intent intent) {
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private WebViewActivity start(String url, String name) {
		WebViewActivity.startActivity(app, url, name);
		// startActivity only records an intent on the application; nothing runs until open builds
		// the activity from it.
		return open(shadowOf(app).getNextStartedActivity());
	}

	private static PublicClientWebView web(WebViewActivity a) {
		return a.findViewById(R.id.pub_publicview);
	}

	private static String title(WebViewActivity a) {
		return ((TextView) a.findViewById(R.id.jhwebview_title)).getText().toString();
	}

	private static String loaded(WebViewActivity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	private static ShareView panel(WebViewActivity a) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup box = a.findViewById(R.id.shareview_ll_addview);
		assertEquals(View.VISIBLE, box.getVisibility());
		// The newest child is taken, as the container's visibility alone does not say which panel
		// is current.
		return (ShareView) box.getChildAt(box.getChildCount() - 1);
	}

	private static String tap(WebViewActivity a) {
		((ViewGroup) panel(a).getChildAt(0)).getChildAt(1).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertNull(shadowOf(a).getNextStartedActivity());
		return sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void opensOnTheUrlWithTheTitleItCarriesElseTheName() {
		WebViewActivity a = start(HOST + "page?title=Hello", "Name");
		// A title parameter in the URL wins over the name passed in; without one, or for
		// about:blank, the name is shown.
		assertEquals("Hello", title(a));
		assertEquals(HOST + "page?title=Hello", loaded(a));
		assertEquals("Name", title(start(HOST + "page", "Name")));
		assertEquals("Blank", title(start("about:blank", "Blank")));
	}

	@Test
	public void startJHWebviewOpensThePassDTOsPage() {
		PassDTO dto = new PassDTO();
		dto.setUrl(HOST + "p");
		dto.setTitle("T");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new StartJHWebviewimpl().startJHWebview(from, dto, false);
		Intent reuse = shadowOf(from).getNextStartedActivity();
		// With false the intent reuses an existing screen via SINGLE_TOP and REORDER_TO_FRONT;
		// with true it carries no flags.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, reuse.getFlags());
		WebViewActivity a = open(reuse);
		assertEquals("T", title(a));
		assertEquals(HOST + "p", loaded(a));
		new StartJHWebviewimpl().startJHWebview(from, dto, true);
		assertEquals(0, shadowOf(from).getNextStartedActivity().getFlags());
		a = open(new StartJHWebviewimpl().getJHWebviewIntent(app, dto));
		assertEquals("T", title(a));
	}

	@Test
	public void oaNoticeOpensItsUrlAndAnEmptyOneNothing() {
		// The action is the package name followed directly by the suffix, with no separator.
		String action = app.getPackageName() + "com.jh.oaNotice.action";
		// An empty URL extra starts nothing; a non-empty one opens WebViewActivity carrying it as
		// "url".
		app.sendBroadcast(new Intent(action).putExtra("com.jh.oaNotice.new", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(action).putExtra("com.jh.oaNotice.new", HOST + "notice"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HOST + "notice", open(shadowOf(app).getNextStartedActivity()).getIntent().getStringExtra("url"));
	}

	@Test
	public void backClosesTheSharePanelThenGoesBackThenFinishes() {
		WebViewActivity a = start(HOST + "one", "");
		shadowOf(web(a)).pushEntryToHistory(HOST + "one");
		// Two history entries let the view go back.
		shadowOf(web(a)).pushEntryToHistory(HOST + "two");
		ShareLotteryInterfaceExt lottery = (ShareLotteryInterfaceExt) shadowOf(web(a)).getJavascriptInterface("jhLottery");
		// A lottery share opens the panel, so the first back press closes it instead of
		// navigating.
		lottery.share("n", "", true, "s");
		panel(a);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, a.findViewById(R.id.shareview_ll_addview).getVisibility());
		assertEquals(0, shadowOf(web(a)).getGoBackInvocations());
		// The return button calls goBack once; after that the back key finishes the activity.
		a.findViewById(R.id.jhwebview_return).performClick();
		assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
		WebViewActivity b = start(HOST + "one", "");
		// The close button finishes the activity directly.
		b.findViewById(R.id.jhwebview_close_right).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void pageTitleReplacesTheTitleAndAnEmptyOneRestoresIt() {
		WebViewActivity a = start(HOST + "p", "Start");
		shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "Page");
		assertEquals("Page", title(a));
		// An empty page title brings back the title the activity was started with.
		shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "");
		assertEquals("Start", title(a));
	}

	@Test
	public void webEventIsLoaded() {
		WebViewActivity a = start(HOST + "p", "");
		// A posted WebEvent's string is loaded into the page once the looper runs, which also
		// works for javascript: calls.
		EventControler.getDefault().post(new WebEvent("javascript:refresh()"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:refresh()", loaded(a));
	}

	@Test
	public void shareButtonSharesTheGoodsWallOrTheStoredCommodity() {
		WebViewActivity a = start(HOST + "GoodsWall/Index?x=1", "");
		a.findViewById(R.id.custom_share).performClick();
		ShareView panel = panel(a);
		// For a GoodsWall path the current URL is shared as is with source type 18, and
		// &source=share is appended in the text.
		assertEquals(HOST + "GoodsWall/Index?x=1", panel.squareUrl);
		assertEquals(18, panel.sourceType);
		assertEquals("你从没见过的低价：厂家直营，绝对正品，绝对低价 " + HOST + "GoodsWall/Index?x=1&source=share", tap(a));
		start(HOST + "item", "").findViewById(R.id.custom_share).performClick();
		// Any other page with no stored mall info shows an error toast instead of a panel.
		assertEquals("分享初始化错误，请重试", ShadowToast.getTextOfLatestToast());
		// Mall info template whose orderId is filled per case.
		String mall = "{'orderId':'%s','appId':'a1','pic':'p','commodityName':'C','commodityId':'c1'}";
		app.getSharedPreferences("webview_share", 0).edit().putString("mallInfo", String.format(mall, "o1")).commit();
		a = start(HOST + "item", "");
		a.findViewById(R.id.custom_share).performClick();
		panel = panel(a);
		// With orderId o1 the share URL is the commodity view for app a1 and the user, ending with
		// the order id, type tuwen and source=share, and the source type is 7.
		assertTrue(panel.url.startsWith(HOST + "Mobile/CommodityView?appId=a1&userId="));
		assertTrue(panel.url.endsWith("&orderId=o1&type=tuwen&source=share"));
		assertEquals(7, panel.sourceType);
		assertEquals("C：我已经购买了这个商品,还不错哦,你也快去看看吧! " + panel.url, tap(a));
		app.getSharedPreferences("webview_share", 0).edit().putString("mallInfo", String.format(mall, "")).commit();
		// The same activity reads the stored info again on each click, so an empty orderId
		// switches to the commodityIds form with source type 8.
		a.findViewById(R.id.custom_share).performClick();
		panel = panel(a);
		assertTrue(panel.url.startsWith(HOST + "Mobile/CommodityView?commodityIds=c1&appId=a1"));
		assertEquals(8, panel.sourceType);
	}

	private static void call(Object bridge, String name) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				// Every public method with that name is called. Zero-parameter methods get no
				// arguments and any other gets these eight values, so a bridge method with a
				// different arity would make invoke throw.
				Object[] args = m.getParameterCount() == 0 ? new Object[0] : new Object[] { HOST + "s",
						"T", "key", "nokey", "", HOST + "files/icon.png", "", 3 };
				m.invoke(bridge, args);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageBridgeReachesTheScreenAndDoShareSendsOnceAfterTheIcon() throws Exception {
		WebViewActivity a = start(HOST + "p", "");
		Object bridge = shadowOf(web(a)).getJavascriptInterface("jhWebview");
		call(bridge, "hideTitle");
		assertEquals(View.GONE, a.findViewById(R.id.tittleBar).getVisibility());
		call(bridge, "showTitle");
		assertEquals(View.VISIBLE, a.findViewById(R.id.tittleBar).getVisibility());
		call(bridge, "showShareBt");
		assertEquals(View.VISIBLE, a.findViewById(R.id.custom_share).getVisibility());
		call(bridge, "hideShareBt");
		assertEquals(View.GONE, a.findViewById(R.id.custom_share).getVisibility());
		ResolveInfo sender = new ResolveInfo();
		sender.activityInfo = new ActivityInfo();
		sender.activityInfo.packageName = "sender";
		sender.activityInfo.name = "Sender";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);
		call(bridge, "doShare");
		ShareView panel = panel(a);
		((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
		// doShare sends only after its icon has been fetched, so the test waits for the intent to
		// appear.
		Idle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The text is the third bridge argument, then a space, then the first argument.
		assertEquals("key " + HOST + "s", sent.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(Looper.getMainLooper()).idle();
		// After the looper is drained no second intent appears, so the share is sent once.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void shareGameOpensTheServersGotoUrlOrFails() throws Exception {
		WebViewActivity a = start(HOST + "p", "");
		ShareJSInterface game = (ShareJSInterface) shadowOf(web(a)).getJavascriptInterface("jhShare");
		game.shareGame();
		// shareGame shows a dialog while it asks the server for the goto URL and closes it when
		// the reply arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("快来玩刮刮乐，金币送不停，还有Iphone5s，Ipad air等你拿！ " + HOST + "files/game.html", tap(a));
		// The server's shareGotoUrls map is keyed by app id. Removing the entry and then setting
		// it to the string "null" both end in the failure toast. The finally block restores the
		// entry for later tests.
		JsonObject urls = BackendServer.data.getAsJsonObject("shareGotoUrls");
		String saved = urls.remove("app-0001").getAsString();
		try {
			for (String reply : new String[] { null, "null" }) {
				if (reply != null) {
					urls.addProperty("app-0001", reply);
				}
				ShadowToast.reset();
				game.shareGame();
				Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
				assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			urls.addProperty("app-0001", saved);
		}
	}

	@Test
	public void lotteryShareOpensTheGamePageWithTheWinningOrOtherText() {
		WebViewActivity a = start(HOST + "p", "");
		ShareLotteryInterfaceExt lottery = (ShareLotteryInterfaceExt) shadowOf(web(a)).getJavascriptInterface("jhLottery");
		// true gives the winning text naming the shop; false gives the participation text; both
		// link to the lottery share page for app-0001.
		lottery.share("n", HOST + "img", true, "Shop");
		assertEquals("#好运来#我抽中了1元换购\"Shop\"的机会，你还等什么？#0元参与好运来#天天有惊喜，周周有疯狂！ "
				+ HOST + "LottInfo/MobileShare?appId=app-0001", tap(a));
		lottery.share("n", HOST + "img", false, "Shop");
		assertTrue(tap(a).startsWith("#好运来#参与就有机会1元换购\"Shop\"，"));
	}
}
