/*
 * Builds the placer-template MainActivity, whose bottom bar is assembled from a layout, and checks
 * taps, web pages and rebuilding. start creates the activity and drains the main looper. menu
 * returns the NewsMainMenuView that is the second child of the bottom container, and tap clicks
 * the first entry whose label matches. loaded searches a view tree depth-first for a WebView and
 * returns the URL it last loaded. setUp resets the enterprise controller's singleton, detaches the
 * placer controller from any old activity, and logs out. Tests that need a user log in before
 * calling start.
 */
package com.jh.placerTemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.normalwebcomponent.NormalWebFragment;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.layout.LinearLayout$;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.webviewcomponent.activity.WebViewActivity;
import com.jinher.commonlib.R;
import com.jinher.moremenu.MoreMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Base page of the web menu item; the activity appends the user, app, org and session
	 * parameters to it.
	 */
	private static final String WEB = "http://127.0.0.1:18080/files/web.html?isfragment=1";
	private MainActivity main;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(com.jh.enterpriseTemplate.menu.MenuControllerImpl.class, "instance", null);
		// The placer controller singleton outlives each test's activity, so its reference to the
		// old activity is cleared.
		ReflectionHelpers.setField(MenuControllerImpl.getInstance(), "main", null);
		ILoginService.getIntance().setLoginUserId(null);
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NewsMainMenuView menu() {
		return (NewsMainMenuView) ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(1);
	}

	private void tap(String name) {
		for (int i = 0; i < menu().getChildCount(); i++) {
			// Stops at the first match; every child is cast to TextView.
			if (((TextView) menu().getChildAt(i)).getText().equals(name)) {
				menu().getChildAt(i).performClick();
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Fragment> fragments() {
		return main.getSupportFragmentManager().getFragments();
	}

	private static String loaded(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadedUrl();
		}
		// A leaf that is not a ViewGroup ends the loop at once; the result is null when no WebView
		// below has loaded anything.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String url = loaded(((ViewGroup) view).getChildAt(i));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	private String started() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startBuildsTheBottomBarFromTheLayoutAndShowsHome() {
		start();
		// Child 0 is the layout-built bar, so the menu is child 1.
		assertTrue(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(0) instanceof LinearLayout$);
		assertEquals(6, menu().getChildCount());
		assertTrue(menu().getChildAt(0).isSelected());
		assertTrue(fragments().get(0) instanceof TabFragment);
		assertFalse(fragments().get(0).isHidden());
		assertTrue(fragments().get(1) instanceof NormalWebFragment);
		assertTrue(fragments().get(1).isHidden());
		assertEquals(2, fragments().size());
	}

	@Test
	public void defaultWebItemShowsItsPageAtStart() {
		// Marking the web item as default-loaded before start makes it visible at launch instead
		// of home.
		MenuControllerImpl.getInstance().getMainMenu().get("web").setDefaultLoad(true);
		start();
		Fragment web = fragments().get(1), bare = new NormalWebFragment();
		assertFalse(web.isHidden());
		main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, bare).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// A NormalWebFragment added without arguments creates no view.
		assertNull(bare.getView());
		// Logged out, so no userId parameter: WEB, then
		// &srcappid=app-0001&changeOrg=org-0001&sessionId= and the current session id.
		assertEquals(WEB + "&srcappid=app-0001&changeOrg=org-0001&sessionId=" + ContextDTO.getCurrentSessionId(),
				loaded(web.getView()));
	}

	@Test
	public void tappedWebItemShowsItsPageForTheUserMarkedAndLaterFromTheCache() {
		ILoginService.getIntance().setLoginUserId("u1");
		start();
		tap("网页");
		// Tapping adds a third fragment at index 2 for the page, separate from the hidden one at
		// index 1.
		Fragment web = fragments().get(2);
		assertFalse(web.isHidden());
		assertTrue(fragments().get(0).isHidden());
		// Logged in as u1, so &userId=u1 is inserted before srcappid.
		assertTrue(loaded(web.getView()).startsWith(WEB + "&userId=u1&srcappid=app-0001&changeOrg=org-0001"));
		assertTrue(menu().getChildAt(1).isSelected());
		assertFalse(menu().getChildAt(0).isSelected());
		// The tap also marks the item as default-loaded on the shared controller.
		assertTrue(MenuControllerImpl.getInstance().getMainMenu().get("web").isDefaultLoad());
		tap("首页");
		assertTrue(web.isHidden());
		tap("网页");
		assertFalse(web.isHidden());
		// The second tap shows the same fragment again, so the count stays at three.
		assertEquals(3, fragments().size());
		View other = Robolectric.buildActivity(com.jh.enterpriseTemplate.activity.MainActivity.class).setup().get()
				.findViewById(R.id.home_show_menu_new);
		assertTrue(((ViewGroup) other).getChildAt(0).isSelected());
	}

	@Test
	public void tapsOnHomeBusinessFunctionSubmenuAndOtherItems() {
		start();
		View home = fragments().get(0).getView();
		tap("首页");
		assertNotSame(home, fragments().get(0).getView());
		tap("资讯");
		assertFalse(fragments().get(1).isHidden());
		assertTrue(fragments().get(0).isHidden());
		tap("公告");
		assertEquals(RectangleContentActivity.class.getName(), started());
		assertTrue(RectangleContentActivity.fragment.getArguments().getString("normalWebFragment").contains("notice"));
		tap("更多");
		// peek leaves the intent queued so the next line can consume it to build the more-menu
		// screen.
		assertEquals(MoreMenuActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
		MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The submenu entry's start is recorded on main's shadow, and its title extra is the
		// entry's name.
		assertEquals("关于", shadowOf(main).peekNextStartedActivity().getStringExtra("title"));
		assertEquals(RectangleContentActivity.class.getName(), started());
		tap("帮助");
		assertEquals(WebViewActivity.class.getName(), started());
	}

	@Test
	public void addActivityViewShowsTheViewOnHomeAndReDrawBuildsAgain() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		View view = new View(main);
		main.addActivityView(view);
		assertSame(fragments().get(0).getView(), ((View) view.getParent()).getParent());
		main.reDraw();
		shadowOf(Looper.getMainLooper()).idle();
		// reDraw rebuilds the bar with six items and leaves the fragment count at two.
		assertEquals(6, menu().getChildCount());
		assertEquals(2, fragments().size());
	}
}
