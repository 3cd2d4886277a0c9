/*
 * Shows the guide as a single GuidePager3 fragment placed straight into the activity's root
 * content view, with no layout file of its own.
 */
package com.example.shicai.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.shicai.activity.fragment.GuidePager3;

/**
 * 引导页，以 "target" 决定体验之后打开的界面
 */
public class Guide extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new GuidePager3()).commit();
	}
}
