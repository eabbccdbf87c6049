package com.jh.templateinterface.interfaces;

import android.view.View;

/**
 * A template whose home page shows a view that another component gives.
 */
public interface IActivityLayout {

	/**
	 * The view is built by another component; the template decides where it goes.
	 */
	void addActivityView(View view);
}
