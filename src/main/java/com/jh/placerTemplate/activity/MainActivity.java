/*
 * Hosts the main screen. It builds a bottom bar from the layout configuration, turns its
 * bottom-menu widget into a list of menu items, and creates one fragment per item in a shared
 * container, showing only the default one. Fragments are cached in fMap under "home", under the
 * item URL for web items marked isfragment=1, or under the business name, and each switch hides
 * all fragments before showing the chosen one. A click handler registered with MenuBinder reuses
 * or creates these fragments, opens other screens, or posts click events. setSelected marks the
 * chosen item as default and rebuilds the bar.
 */
package com.jh.placerTemplate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.placerTemplate.placer.layout.LinearLayout$;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;
import com.jinher.moremenu.MoreMenuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 新框架的主导航
 * 
 */
public class MainActivity extends JHFragmentActivity implements IActivityLayout {

	/**
	 * Menu items of the bottom-menu widget in widget order; filled by initBottomData and walked by
	 * initFragment.
	 */
	private ArrayList<JHMenuItem> bottomitems = new ArrayList<JHMenuItem>();
	private NewsMainMenuView mainMenuView;
	private TabFragment tabHome;
	/**
	 * True while the home fragment is the one shown; a home click then refreshes it instead of
	 * switching to it.
	 */
	private boolean isHome;
	private boolean isHaveBottomMenu;
	private LinearLayout bottomView;
	/**
	 * Cache of added fragments keyed by "home", item URL or business name, so each tab's fragment
	 * is added to the manager once and later only shown or hidden.
	 */
	private Map<String, Fragment> fMap = new HashMap<String, Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Fragments are built afresh, not restored, so fMap and tabHome hold the ones shown.
		super.onCreate(null);
		// Registered for the activity's lifetime; the matching unregister is in onDestroy.
		EventControler.getDefault().register(this);
		try {
			this.init();
		} catch (InterruptedException e) {
			// An interrupted sleep in initFragment ends init early, so initHomeClick and its click
			// handler are not set up.
			e.printStackTrace();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Order matters: initView supplies bottomView, the bar built in initDatas fills bottomitems,
	 * and only then can initFragment create fragments from them.
	 */
	private void init() throws InterruptedException {
		initView();
		initDatas();
		initHomeClick();
	}

	private void initView() {
		setContentView(R.layout.placer_template_activity_main_fragment);
		bottomView = (LinearLayout) findViewById(R.id.bottomView);
	}

	private void initDatas() throws InterruptedException {
		initTabIndicator();
		initFragment();
	}

	/**
	 * 初始化中的碎片
	 */
	private void initFragment() throws InterruptedException {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// When the manager reports no fragments at all, a home fragment is added and cached first,
		// so the home item below finds it in fMap instead of adding a second one.
		if (fragments == null) {
			addHomeFragment();
		}
		for (JHMenuItem item : bottomitems) {
			if (item.getBusiness().trim().equals("home")) {
				Fragment tabFragment = null;
				if (fMap.containsKey(item.getBusiness().trim())) {
					tabFragment = fMap.get(item.getBusiness().trim());
				} else {
					tabFragment = new TabFragment();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment_container, tabFragment).commitAllowingStateLoss();
					fMap.put("home", tabFragment);
				}
				// A non-default home item is hidden and isHome cleared; a default one hides all
				// other fragments first, then is shown.
				if (!item.isDefaultLoad()) {
					isHome(false);
					getSupportFragmentManager().beginTransaction()
							.hide(tabFragment).commitAllowingStateLoss();
				} else {
					hideFragment();
					getSupportFragmentManager().beginTransaction()
							.show(tabFragment).commitAllowingStateLoss();
					isHome(true);
				}
				// When TemplateConstants.defaultLoad has no first entry, home is shown whatever
				// the branch above decided.
				if (TemplateConstants.defaultLoad[0] == null) {
					getSupportFragmentManager().beginTransaction()
							.show(tabFragment).commitAllowingStateLoss();
					
				}
			} else if ((item.getURL() != null)
					&& item.getURL().contains("isfragment=1")) {
				if (item.isDefaultLoad()) {
					Fragment tabFragment = null;
					// Web fragments are cached under their full URL, so two items with the same
					// URL share one fragment.
					if (fMap.containsKey(item.getURL())) {
						tabFragment = fMap.get(item.getURL());
					} else {
						IShowFragment fragment = (IShowFragment) ImplerControl
								.getInstance().getImpl("normalWeb",
										"IShowFragment", null);
						// The normalWeb provider receives the whole menu item serialized as JSON,
						// not just its URL.
						String extras = GsonUtil.format(item);
						if (fragment != null) {
							tabFragment = fragment.getFragment(extras);
						}
						if (tabFragment != null) {
							getSupportFragmentManager().beginTransaction()
									.add(R.id.fragment_container, tabFragment)
									.commitAllowingStateLoss();
							// A new fragment is added and then hidden in separate commits, so it
							// stays out of view until chosen.
							getSupportFragmentManager().beginTransaction()
									.hide(tabFragment).commitAllowingStateLoss();
							fMap.put(item.getURL(), tabFragment);
						}
					}
					Thread.sleep(1000);
					if (tabFragment != null) {
						hideFragment();
						getSupportFragmentManager().beginTransaction().show(tabFragment).commitAllowingStateLoss();
					}
				} else {
					// A non-default web item gets its fragment when it is first tapped.
					continue;
				}
			} else {
				String businessStr = null;
				// chatMessage items use the contact provider and cache key, while the fragment
				// itself is still asked for with the original business name.
				if (item.getBusiness().trim().equals("chatMessage")) {
					businessStr = "contact";
				} else {
					businessStr = item.getBusiness().trim();
				}
				Fragment tabFragment = null;

				if (fMap.containsKey(businessStr)) {
					tabFragment = fMap.get(businessStr);
				} else {
					IShowFragment fragment = (IShowFragment) ImplerControl
							.getInstance().getImpl(businessStr,
									"IShowFragment", null);
					if (fragment != null) {
						tabFragment = fragment.getFragment(item.getBusiness()
								.trim());
					}
					if (tabFragment != null) {

						getSupportFragmentManager().beginTransaction()
								.add(R.id.fragment_container, tabFragment)
								.commitAllowingStateLoss();
						getSupportFragmentManager().beginTransaction()
								.hide(tabFragment).commitAllowingStateLoss();
						fMap.put(businessStr, tabFragment);
					}
				}

				// Business fragments that are not default are hidden again here, including cached
				// ones reused on a reDraw.
				if (tabFragment != null) {
					if (item.isDefaultLoad()) {
						Thread.sleep(1000);
						hideFragment();
						getSupportFragmentManager().beginTransaction()
								.show(tabFragment).commitAllowingStateLoss();
					} else {
						getSupportFragmentManager().beginTransaction()
								.hide(tabFragment).commitAllowingStateLoss();
					}
				}

			}

		}
	}

	/*
	 * 加载首页
	 */
	private void addHomeFragment() {
		// The only place tabHome is set, which addActivityView depends on.
		Fragment tabF = new TabFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, tabF).commitAllowingStateLoss();
		getSupportFragmentManager().beginTransaction().show(tabF).commitAllowingStateLoss();
		fMap.put("home", tabF);
		initHomeFragmentTitle(tabF);
	}

	private void initHomeFragmentTitle(Fragment tabFragment) {
		tabHome = (TabFragment) tabFragment;
	}

	/*
	 * 是否是首页
	 */
	private void isHome(boolean is) {
		isHome = is;
	}

	private void initTabIndicator() {

		ArrayList<Container> layout = LayoutControllerImpl.getInstance()
				.getLayout();
		Container con = null;
		// Takes the first container whose position is bottom.
		for (Container container : layout) {
			if (container.position.equals("bottom")) {
				con = container;
				break;
			}
		}

		// Clearing first lets setSelected and reDraw rebuild the bar without duplicating views.
		bottomView.removeAllViews();

		for (Object obj : con.elements) {

			if (obj instanceof Container) {
				Container c = (Container) obj;
				// 生成linearlayout
				LinearLayout$ containerLayout = new LinearLayout$(this, c);
				bottomView.addView(containerLayout);
			}

			if (obj instanceof Widget) {
				Widget w = (Widget) obj;
				View view = WidgetControler.getInstance(this).reDraw(w);
				// 初始化底部菜单
				initBottomData(w);
				if (view != null) {
					// The tag holds the view's previous parent; detaching from it lets a view
					// reused by reDraw be added to bottomView again, and the new tag records
					// bottomView for the next rebuild.
					ViewGroup vg = (ViewGroup) view.getTag();
					if (vg != null) {
						vg.removeView(view);
					}
					view.setTag(bottomView);
					bottomView.addView(view);
					// 底部栏(目前暂时是底部导航)
					if (view instanceof NewsMainMenuView) {
						mainMenuView = (NewsMainMenuView) view;
					}
					if (view instanceof INotifyData) {
						INotifyData notify = (INotifyData) view;
						notify.notify$();
					}
				}
			}
		}
	}

	/*
	 * 初始化底部菜单
	 */
	private void initBottomData(Widget widget) {
		// Items are kept only for child ids that exist in the main menu, in child order;
		// isHaveBottomMenu ends true only if at least one matched.
		isHaveBottomMenu = false;
		if (widget instanceof BottomMenu) {
			bottomitems.clear();
			ArrayList<Widget> widgets = widget.elements;
			HashMap<String, JHMenuItem> mainMenu = MenuControllerImpl
					.getInstance().getMainMenu();
			for (Widget w : widgets) {
				if (mainMenu.containsKey(w.id)) {
					JHMenuItem item = mainMenu.get(w.id);
					bottomitems.add(item);
					isHaveBottomMenu = true;
				}
			}
		}
	}

	private void initHomeClick() {
			/*
			 * 首页的菜单，需要设置一下
			 */
			MenuBinder.getInstance(this).setHandler(new DefaultMenuClickHandler() {
				
				@Override
				public boolean click(final Context context, JHMenuItem item) {
					// Home: a tap while home is already shown refreshes it; otherwise home is
					// shown in place of the others and isHome is set.
					if (item.getBusiness().equals("home")) {

						if (isHome) {

							Fragment f = fMap.get("home");
							if (f != null && f instanceof TabFragment) {
								final TabFragment tab = (TabFragment) f;
								tab.refresh();
								setSelected("home");
							}
						} else {
							Fragment f = fMap.get("home");
							if (f != null && f instanceof TabFragment) {
								hideFragment();
								getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
								setSelected("home");
							}
							isHome(true);
						}
						return true;
					} else if ((item.getURL() != null)
							&& item.getURL().contains("isfragment=1")) {
						// isfragment=1 有"url"的输入url跳转
						if (fMap.containsKey(item.getURL())) {
							Fragment f = fMap.get(item.getURL());
							if (f != null) {
									hideFragment();
									getSupportFragmentManager().beginTransaction()
											.show(f).commitAllowingStateLoss();
									setSelected(item.getBusiness().trim());
									isHome(false);
									return true;
							
							}
						} else {
							IShowFragment fragment = (IShowFragment) ImplerControl
									.getInstance().getImpl("normalWeb",
											"IShowFragment", null);
							Fragment tabFragment = null;
							String extras = GsonUtil.format(item);
							if (fragment != null) {
								tabFragment = fragment.getFragment(extras);
							}
							if (tabFragment != null) {
								getSupportFragmentManager().beginTransaction()
										.add(R.id.fragment_container, tabFragment)
										.commitAllowingStateLoss();
								getSupportFragmentManager().beginTransaction()
										.hide(tabFragment)
										.commitAllowingStateLoss();
								fMap.put(item.getURL(), tabFragment);
								
								if (tabFragment != null) {
									hideFragment();
									getSupportFragmentManager()
											.beginTransaction().show(tabFragment)
											.commitAllowingStateLoss();
									setSelected(item.getBusiness().trim());
									isHome(false);
								}
								return true;

							}
						}
						return true;
					} else {
						String businessStr = null;

						if (item.getBusiness().trim().equals("chatMessage")) {
							businessStr = "contact";
						} else {
							businessStr = item.getBusiness().trim();
						}

						// With an empty extended value, a cached business fragment is shown in
						// place; an uncached one is not added here but passed to
						// RectangleContentActivity through its static field and opened as a
						// separate screen.
						if (item.getExtended().trim().equals("")) {
							if (fMap.containsKey(businessStr)) {
								Fragment f = fMap.get(businessStr);
								if (f != null) {

									hideFragment();
									getSupportFragmentManager()
											.beginTransaction().show(f)
											.commitAllowingStateLoss();
									setSelected(item.getBusiness().trim());
									isHome(false);
									return true;

								}
							} else {
								IShowFragment fragment = (IShowFragment) ImplerControl
										.getInstance().getImpl(businessStr,
												"IShowFragment", null);
								Fragment tabFragment = null;
								if (fragment != null) {
									tabFragment = fragment
											.getFragment(businessStr);
								}

								if (tabFragment != null) {
									RectangleContentActivity.fragment = tabFragment;
									Intent i = new Intent(MainActivity.this,
											RectangleContentActivity.class);
									i.putExtra("title", item.getName());
									startActivity(i);

									return true;
								}

							}

						}

						// Reached also when no fragment was found above. A function item with an
						// extended value and a business name is posted as a ClickEvent; otherwise
						// items with parentflag 1 open the more-menu screen and the rest fall back
						// to the default handler.
						if (!TextUtils.isEmpty(item.getExtended().trim())
								&& item.getType().equals("function")
								&& !TextUtils.isEmpty(item.getBusiness().trim())) {

							ClickEvent event = new ClickEvent("", 0);
							event.setContext(MainActivity.this);
							event.setObject(item);
							event.setClas(RectangleContentActivity.class);
							EventControler.getDefault().post(event);
							return true;

						} else {


							if (item.getParentflag() == 1) {
								MoreMenuActivity.StartMoreMenuActivity(context,
										item.getName(), item.getId(),
										RectangleContentActivity.class);
								return true;

							} else {
								return super.click(context, item);
							}
						}
					}
				}
				
				@Override
				public boolean click(Context context, SideiItemDto item) {
					// Side-menu items are always routed through the event bus with
					// RectangleContentActivity as the target.
					ClickEvent event = new ClickEvent("", 0);
					event.setContext(MainActivity.this);
					event.setObject(item);
					event.setClas(RectangleContentActivity.class);
					EventControler.getDefault().post(event);
					return true;
				}
			});
		
	}

	/*
	 * 隐藏所有碎片
	 */
	private void hideFragment() {
		// Hides every fragment the manager holds, not only those in fMap, each in its own commit.
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null) {
			for (Fragment f : list) {
				if (f != null) {
					getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
				}
			}
		}

	}

	@Override
	public void addActivityView(View view) {

		if (tabHome != null) {
			// Ignored while tabHome is null, which holds until addHomeFragment has run.
			tabHome.activityView$ = view;
			tabHome.addActivityView(view);
		}
	}

	/**
	 * Only the item whose trimmed business equals id keeps defaultLoad true; for web items that is
	 * their business name, not the URL used as fMap key. initTabIndicator then rebuilds the whole
	 * bar.
	 */
	private void setSelected(String id) {
		if (mainMenuView != null) {
			for (JHMenuItem item : mainMenuView.items) {
				if (item.getBusiness().trim().equals(id)) {
					item.setDefaultLoad(true);
				} else {
					item.setDefaultLoad(false);
				}
			}
			initTabIndicator();
		}
	}

	/**
	 * Rebuilds the bar and reruns fragment setup; fragments already in fMap are reused rather than
	 * added again.
	 */
	public void reDraw() throws InterruptedException {
		initDatas();
	}
}
