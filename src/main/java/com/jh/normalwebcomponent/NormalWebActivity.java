package com.jh.normalwebcomponent;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.paymentcomponentinterface.model.CusTomTable;

/**
 * Shows the page of the "custom" extra in a web view; NormalWebFragment hosts it.
 */
public class NormalWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(((CusTomTable) getIntent().getSerializableExtra("custom")).getHrefUrl());
	}
}
