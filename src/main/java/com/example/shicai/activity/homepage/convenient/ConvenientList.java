/*
 * A one-view screen: a TextView made in code shows the launching intent's "title" extra and forms
 * the whole content.
 */
package com.example.shicai.activity.homepage.convenient;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 行业商家列表：显示传入的 "title"
 */
public class ConvenientList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText(getIntent().getStringExtra("title"));
		setContentView(tv);
	}
}
