package com.jh.enterpriseTemplate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home page: shows the view that another component adds.
 */
public class TabFragment extends Fragment {
	public View activityView$;
	private FrameLayout container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		container = new FrameLayout(getActivity());
		if (activityView$ != null) {
			addActivityView(activityView$);
		}
		return container;
	}

	public void addActivityView(View view) {
		activityView$ = view;
		if (container != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.removeAllViews();
			container.addView(view);
		}
	}

	/**
	 * Builds the home page's view again.
	 */
	public void refresh() {
		getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
	}
}
