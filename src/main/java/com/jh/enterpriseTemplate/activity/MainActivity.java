/*
 * Builds a home screen whose bottom menu switches between fragments held in a single container. On
 * creation it sets the layout, loads the bottom menu items, adds a fragment for each item, and
 * registers the click handler that switches between them. Fragments are kept in fMap under their
 * trimmed business name, with the home TabFragment under "home". isHome tracks whether home is
 * showing, so a repeated home click refreshes it instead of switching. init must run its steps in
 * order, because the click handler reads the fMap and isHome that initFragment fills.
 */
package com.jh.enterpriseTemplate.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;
import com.jh.enterpriseTemplate.menu.MenuControllerImpl;
import com.jh.enterpriseTemplate.view.NewsMainMenuView;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SideiItemDto;
import com.jinher.commonlib.R;
import com.jinher.moremenu.MoreMenuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MainActivity extends JHFragmentActivity implements
		IActivityLayout {

	/**
	 * True while the home fragment is the visible tab. A home click reads it to choose between
	 * refreshing and switching.
	 */
	private boolean isHome;
	private ArrayList<JHMenuItem> bottomitems = new ArrayList<JHMenuItem>();
	public NewsMainMenuView mainMenuView;
	private TabFragment tabHome;
	/**
	 * Keyed by trimmed business name; an item whose fragment is stored here switches in place,
	 * otherwise its click goes down the other branches.
	 */
	private Map<String, Fragment> fMap = new HashMap<String, Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fragments are built afresh, not restored, so no second home is stacked on the first.
		super.onCreate(null);
		// initView must come before initDatas, and initDatas fills fMap before the click handler
		// can read it.
		init();
	}

	private void init() {
		initView();
		initDatas();
		initHomeClick();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		setContentView(R.layout.enterprise_template_activity_main_fragment);
		mainMenuView = (NewsMainMenuView) findViewById(R.id.home_show_menu_new);
	}

	private void initHomeFragmentTitle(Fragment mTabHome) {
		tabHome = (TabFragment) mTabHome;
	}

	private void initDatas() {
		initTabIndicator();
		initFragment();
	
	}
	/**
	 * fragment切换以及显示隐藏
	 */
	@SuppressLint("InflateParams")
	private void initFragment() {
		// The home fragment is added and shown before the loop, so it exists even when no bottom
		// item is "home".
		TabFragment mTabHome = new TabFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container,mTabHome).commitAllowingStateLoss();
		getSupportFragmentManager().beginTransaction()
		.show(mTabHome).commitAllowingStateLoss();
		fMap.put("home", mTabHome);
		initHomeFragmentTitle(mTabHome);
		for (JHMenuItem item : bottomitems) {
			if (item.getBusiness().trim().equals("home")) {
				if (item.isDefaultLoad()) {
					isHome = true;
				}else {
					getSupportFragmentManager().beginTransaction()
					.hide(mTabHome).commit();
				}
				// When TemplateConstants.defaultLoad[0] is null, home is shown again here, even if
				// the hide just above ran.
				if(TemplateConstants.defaultLoad[0] == null){
					getSupportFragmentManager().beginTransaction()
							.show(mTabHome).commitAllowingStateLoss();
				}
				// Home is already in fMap, so the provider lookup below is skipped for it.
				continue;
			}
			String fid;
			// A "chatMessage" item looks up its provider under the id "contact" but still asks for
			// the fragment by its own business name.
			if (item.getBusiness().trim().equals("chatMessage")) {
				fid = "contact";
			} else {
				fid = item.getBusiness().trim();
			}
			IShowFragment iShowFragment = (IShowFragment) ImplerControl
					.getInstance().getImpl(fid, "IShowFragment", null);
			Fragment fragment = null;
			if (iShowFragment != null) {
				fragment = iShowFragment
						.getFragment(item.getBusiness().trim());
			}
			if (fragment != null) {
				// Each fragment is added and then hidden, and is shown only if its item loads by
				// default; if no fragment comes back, the item is not stored.
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
				getSupportFragmentManager().beginTransaction().hide(fragment).commit();
				if (item.isDefaultLoad()) {
					getSupportFragmentManager().beginTransaction().show(fragment).commit();
				}
				fMap.put(item.getBusiness().trim(), fragment);
			}
		}
	}

	/**
	 * 加载底部菜单项
	 */
	private void initTabIndicator() {
		// Replaces the list with the controller's bottom-menu items; initFragment iterates this
		// list, so this call must come first.
		bottomitems = MenuControllerImpl.getInstance()
				.getMenuItems("BOTTOM_MENU");
		

	}

	private void initBottomData() {

	}

	private void hideFragment() {

		// Hides every fragment the manager holds, each in its own transaction, before one is
		// shown.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment f : fragments) {
			getSupportFragmentManager().beginTransaction().hide(f).commit();
		}

	}

	private void initHomeClick() {
		MenuBinder.getInstance(MainActivity.this).setHandler(
				new DefaultMenuClickHandler() {
					@Override
					public boolean click(Context context, JHMenuItem item) {
						if (item.getBusiness().equals("home")) {
							// A click on home while home is already visible refreshes the
							// TabFragment in place.
							if (isHome) {
								// 如果为首页则刷新
								Fragment f = fMap.get("home");
								if (f != null && f instanceof TabFragment) {
									TabFragment tabFragment = (TabFragment) f;
									tabFragment.refresh();
								}
							} else {
								Fragment f = fMap.get("home");
								if (f != null && f instanceof TabFragment) {
									// Hide all, then show home, so only one fragment stays
									// visible.
									hideFragment();
									getSupportFragmentManager()
											.beginTransaction().show(f)
											.commit();
									setSelected("home");
								}
								isHome = true;
							}
						} else {
							// Only items with an empty extended value try the stored-fragment or
							// new-activity paths.
							if (item.getExtended().trim().equals("")) {
								if (fMap.containsKey(item
										.getBusiness().trim())) {
									Fragment f = fMap.get(item
											.getBusiness().trim());
									if (f != null) {
										hideFragment();
										getSupportFragmentManager()
												.beginTransaction().show(f)
												.commit();
										setSelected(item.getBusiness()
												.trim());
										// Leaving home clears the flag, so the next home click
										// switches back instead of refreshing.
										isHome = false;
										return true;
									}
								} else {
									String fid;
									if (item.getBusiness().trim().equals("chatMessage")) {
										fid = "contact";
									} else {
										fid = item.getBusiness().trim();
									}
									IShowFragment iShowFragment = (IShowFragment) ImplerControl
											.getInstance().getImpl(fid,
													"IShowFragment", null);
									Fragment fragment = null;
									if (iShowFragment != null) {
										fragment = iShowFragment
												.getFragment(item.getBusiness()
														.trim());
									}
									if (fragment != null) {
										// The fragment is handed over in a static field, so it
										// must be set before startActivity.
										EnterpriseTemplateContentActivity.fragment = fragment;
										Intent intent = new Intent(
												MainActivity.this,
												EnterpriseTemplateContentActivity.class);
										intent.putExtra(
												"title",
												item.getName());
										startActivity(intent);
										return true;
									} 
								}
							}
							
							// Function items with an extended value and a business name are posted
							// as a ClickEvent that targets the content activity.
							if (!"".equals(item.getExtended().trim()) && item.getType().equals("function")&&!TextUtils.isEmpty(item.getBusiness().trim())) {
								ClickEvent click = new ClickEvent("",0);
								click.setContext(MainActivity.this);
								click.setObject(item);
								click.setClas(EnterpriseTemplateContentActivity.class);
								EventControler.getDefault().post(click);
							} else if(1 == item.getParentflag()){
								MoreMenuActivity.StartMoreMenuActivity(context,item.getName(),item.getId(),EnterpriseTemplateContentActivity.class);
							}
							else {
								// Any other item falls back to the default handler's result.
								return super.click(context, item);
							}

						}
						return true;
					}
					@Override
				public boolean click(Context context, SideiItemDto item) {
					ClickEvent click = new ClickEvent("",0);
					click.setContext(MainActivity.this);
					click.setObject(item);
					click.setClas(EnterpriseTemplateContentActivity.class);
					EventControler.getDefault().post(click);
					return true;
				}
				});
	}

	@Override
	public void addActivityView(View view) {
		if (tabHome != null) {
			// The view is given to the home TabFragment both as its field and through its own
			// addActivityView.
			tabHome.activityView$ = view;
		}
		tabHome.addActivityView(view);
	}

	private void setSelected(String business) {
		if (mainMenuView != null) {
			mainMenuView.setSelected(business);
		}
	}

}
