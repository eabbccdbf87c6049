package com.jh.app.util;

import android.app.ProgressDialog;

import com.jh.fragment.JHFragmentActivity;

public class BaseActivity extends JHFragmentActivity {
	private ProgressDialog loading;

	public void showLoading(int resId) {
		// One dialog serves every call; a later call only replaces its message.
		if (loading == null) {
			loading = new ProgressDialog(this);
		}
		loading.setMessage(getString(resId));
		loading.show();
	}

	public void hideLoading() {
		// Nothing to dismiss when showLoading was never called.
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * Runs task, preparing it on the UI thread, whichever thread asks (a page's JS bridge, say).
	 */
	public void excuteTask(final BaseTask task) {
		runOnUiThread(() -> ConcurrenceExcutor.getInstance().addTask(task));
	}
}
