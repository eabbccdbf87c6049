/*
 * Builds the enterprise-template MainActivity under Robolectric and checks its bottom menu and the
 * screens it opens. Menu entries are found by label, then clicked. The tests assert which
 * fragments are hidden, which entry is selected, and which activity intent was started. setUp
 * clears the menu controller's static instance so every test starts with a freshly loaded menu,
 * then drains the main looper so work posted during creation has run. home and news rely on the
 * fragment manager listing the home fragment first and the module fragment second.
 */
package com.jh.enterpriseTemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.normalwebcomponent.NormalWebFragment;
import com.jh.publicwebviewcomponentinterface.dto.PassDTO;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.jh.webviewcomponent.activity.WebViewActivity;
import com.jinher.commonlib.R;
import com.jinher.moremenu.MoreMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		// Setting the singleton to null forces MenuControllerImpl to be rebuilt instead of keeping
		// state from an earlier test.
		ReflectionHelpers.setStaticField(com.jh.enterpriseTemplate.menu.MenuControllerImpl.class, "instance", null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(String name) {
		ViewGroup menu = main.findViewById(R.id.home_show_menu_new);
		for (int i = 0; i < menu.getChildCount(); i++) {
			// Every child is cast to TextView, so the menu must hold only text items; there is no
			// break, so every item with that label is clicked.
			if (((TextView) menu.getChildAt(i)).getText().equals(name)) {
				menu.getChildAt(i).performClick();
			}
		}
		// Menu clicks post fragment transactions, so the looper is drained before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean marked(int index) {
		return ((ViewGroup) main.findViewById(R.id.home_show_menu_new)).getChildAt(index).isSelected();
	}

	private Fragment home() {
		return main.getSupportFragmentManager().getFragments().get(0);
	}

	private Fragment news() {
		return main.getSupportFragmentManager().getFragments().get(1);
	}

	private Intent started(Class<?> type) {
		// getNextStartedActivity removes the intent from the queue, so each call checks a
		// different start; if nothing was started it returns null and getComponent throws.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startShowsHomeAndTheMenuWithTheModuleFragmentHidden() {
		assertEquals(5, ((ViewGroup) main.findViewById(R.id.home_show_menu_new)).getChildCount());
		assertEquals("home", TemplateConstants.defaultLoad[0]);
		assertTrue(home() instanceof TabFragment);
		assertFalse(home().isHidden());
		assertTrue(news() instanceof NormalWebFragment);
		assertTrue(news().isHidden());
		assertEquals(2, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void homeRefreshesOnHomeAndComesBackFromAnotherTab() {
		View page = home().getView();
		tap("首页");
		// Tapping the home entry while home is showing gives the home fragment a new view instead
		// of keeping the old one.
		assertNotSame(page, home().getView());
		tap("资讯");
		assertTrue(home().isHidden());
		assertFalse(news().isHidden());
		assertTrue(marked(1));
		tap("首页");
		assertFalse(home().isHidden());
		assertTrue(news().isHidden());
		assertTrue(marked(0));
		assertFalse(marked(1));
	}

	@Test
	public void submenuListsTheChildrenAndAnEntryOpensItsFragment() {
		tap("更多");
		MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class, started(MoreMenuActivity.class))
				.setup().get();
		// The more-menu screen puts its ListView as the first child of the content frame.
		ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getCount());
		// Clicking entry 0 starts the content activity titled with that child's name and a
		// normalWebFragment argument for its page.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent content = started(EnterpriseTemplateContentActivity.class);
		assertEquals("关于", content.getStringExtra("title"));
		EnterpriseTemplateContentActivity shown = Robolectric
				.buildActivity(EnterpriseTemplateContentActivity.class, content).setup().get();
		// The content activity keeps its fragment in a static field, which is attached to the
		// newly built activity.
		assertSame(shown, EnterpriseTemplateContentActivity.fragment.getActivity());
		assertTrue(EnterpriseTemplateContentActivity.fragment.getArguments().getString("normalWebFragment")
				.contains("about.html"));
	}

	@Test
	public void functionItemOpensTheFragmentForItsExtendedValue() {
		tap("公告");
		assertEquals("公告", started(EnterpriseTemplateContentActivity.class).getStringExtra("title"));
		assertTrue(EnterpriseTemplateContentActivity.fragment.getArguments().getString("normalWebFragment")
				.contains("notice.html"));
		ClickEvent click = new ClickEvent("", 0);
		click.setContext(main);
		click.setObject(GsonUtil.parseMessage("{business:normalWeb,extended:notice}", JHMenuItem.class));
		click.setClas(EnterpriseTemplateContentActivity.class);
		// The same click posted straight to EventControler, with a menu item parsed from JSON,
		// starts no activity from main.
		EventControler.getDefault().post(click);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void itemWithAUrlOpensTheWebViewScreen() {
		tap("帮助");
		PassDTO dto = (PassDTO) started(WebViewActivity.class).getSerializableExtra("PASSDTO");
		// A menu item with a URL opens WebViewActivity, passing a PassDTO that holds that URL and
		// the item's label as title.
		assertEquals("http://127.0.0.1:18080/files/help.html", dto.getUrl());
		assertEquals("帮助", dto.getTitle());
	}

	@Test
	public void addActivityViewShowsTheViewOnHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		View view = new View(main);
		main.addActivityView(view);
		// The added view sits in a container whose parent is the home fragment's root view, so its
		// grandparent is that view.
		assertSame(home().getView(), ((View) view.getParent()).getParent());
	}
}
