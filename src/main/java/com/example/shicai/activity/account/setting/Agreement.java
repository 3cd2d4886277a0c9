/*
 * Builds a WebView in code as the entire content view and loads the page named by the launching
 * intent once, in onCreate.
 */
package com.example.shicai.activity.account.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页：打开 "webUrl"
 */
public class Agreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("webUrl"));
	}
}
