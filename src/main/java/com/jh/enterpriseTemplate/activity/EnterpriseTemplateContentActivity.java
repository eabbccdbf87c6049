package com.jh.enterpriseTemplate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.jh.fragment.JHFragmentActivity;
import com.jinher.commonlib.R;

/**
 * Shows a module's fragment, handed over in fragment before the start, under the "title" extra.
 */
public class EnterpriseTemplateContentActivity extends JHFragmentActivity {
	public static Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.fragment_container);
		setContentView(content);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
}
