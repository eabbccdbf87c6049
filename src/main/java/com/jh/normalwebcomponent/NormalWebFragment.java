/*
 * Shows a menu item's web page inside a support Fragment by running NormalWebActivity in an
 * embedded activity manager and returning that activity's window view. onCreateView decodes the
 * menu item from the arguments as JSON and builds a CusTomTable from the item's URL, relationId
 * and name. It appends query parameters for user, app, organization and session, then starts the
 * activity with that table and the isClose flag. The manager must exist before onCreateView runs,
 * which is why it is built in onCreate.
 */
package com.jh.normalwebcomponent;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

public class NormalWebFragment extends Fragment {
	private boolean isClose;

	private Intent intent;

	private LocalActivityManager mLocalActivityManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity manager hosts NormalWebActivity inside this fragment, so its lifecycle must
		// be forwarded by hand in onCreate, onPause, onResume and onDestroy.
		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		intent = new Intent(getActivity(), NormalWebActivity.class);

		JHMenuItem item = null;
		// Without arguments, or with an empty item, the fragment has no page to show.
		Bundle bundle = getArguments();
		if (bundle != null) {
			String itemJson = bundle.getString("normalWebFragment", "");
			item = GsonUtil.parseMessage(itemJson,JHMenuItem.class);
			isClose = bundle.getBoolean("isClose", false);
		}
		if (item == null) {
			return null;
		}

		CusTomTable custom = new CusTomTable();
		custom.setHrefUrl(item.getURL());
		if (item.getCustomValues() != null) {
			custom.setRelationId((String) item.getCustomValues().get("relationId"));
		}
		custom.setName(item.getName());

		String url = custom.getHrefUrl();
		if (ILoginService.getIntance().isUserLogin()) {
			if (url.contains("?")) {
				url += "&userId=" + ILoginService.getIntance().getLoginUserId()
						+ "&srcappid=" + AppSystem.getInstance().getAppId();
			} else {
				url += "?userId=" + ILoginService.getIntance().getLoginUserId()
						+ "&srcappid=" + AppSystem.getInstance().getAppId();
			}
		} else {
			if (url.contains("?")) {
				url += "&srcappid=" + AppSystem.getInstance().getAppId();
			} else {
				url += "?srcappid=" + AppSystem.getInstance().getAppId();
			}
		}

		/*
		 * 添加组织ID
		 */
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"orgId");
		// Every branch above leaves a '?' in the URL, so the organization and session parameters
		// can start with '&'.
		url += "&changeOrg=" + orgId;

		/*
		 * 添加sessionId
		 */
		url += "&sessionId=" + ContextDTO.getCurrentSessionId(); // 获得sessionId
																	// 的参数
		custom.setHrefUrl(url);

		// The activity receives the finished URL through the CusTomTable, not through the intent
		// data.
		intent.putExtra("custom", custom);
		intent.putExtra("isClose", isClose);

		// The item name serves as the activity's id in the embedded manager.
		return activityToView(intent, custom.getName());
	}

	/**
	 * Starts the activity under key in the embedded manager and returns its decor view, or null
	 * when no window results.
	 */
	public View activityToView(Intent intent, String key) {
		Window w = mLocalActivityManager.startActivity(key, intent);
		View wd = null;
		if (w != null) {
			wd = w.getDecorView();
		}

		if (wd != null) {
			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			((ViewGroup) wd).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}

		return wd;
	}

}
