package com.jh.app.util;

import android.app.ProgressDialog;

import com.jh.fragment.JHFragmentActivity;

public class BaseActivity extends JHFragmentActivity {
	private ProgressDialog loading;

	public void showLoading(int resId) {
		if (loading == null) {
			loading = new ProgressDialog(this);
		}
		loading.setMessage(getString(resId));
		loading.show();
	}

	public void hideLoading() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	public void excuteTask(BaseTask task) {
		ConcurrenceExcutor.getInstance().addTask(task);
	}
}
