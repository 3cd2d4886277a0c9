/*
 * A one-view screen whose content is a single code-built TextView carrying the launching intent's
 * "name" extra.
 */
package com.example.shicai.activity.homepage.food;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 商家：显示传入的 "name"
 */
public class ShopInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText(getIntent().getStringExtra("name"));
		setContentView(tv);
	}
}
