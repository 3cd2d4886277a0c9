/*
 * Holds the home and activities tabs in the fl_content container. Both fragments are added once in
 * onCreate and afterwards only shown or hidden, so a tab switch keeps each fragment's views and
 * loaded data. The screen width is saved before the fragments are created.
 */
package com.example.shicai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.shicai.R;
import com.example.shicai.activity.fragment.ActivitiesFragment;
import com.example.shicai.activity.fragment.HomePageFragment;

/**
 * 主界面：首页与活动两个标签
 */
public class Main extends FragmentActivity implements View.OnClickListener {
	private Fragment homeFragment;
	private Fragment activitiesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 首页与活动页按屏幕宽度定图片高度
		getSharedPreferences("display", MODE_PRIVATE).edit()
				.putInt("width", getResources().getDisplayMetrics().widthPixels).commit();
		homeFragment = new HomePageFragment();
		activitiesFragment = new ActivitiesFragment();
		// Home starts visible, and the activities fragment is added already hidden in the same
		// transaction.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, homeFragment)
				.add(R.id.fl_content, activitiesFragment)
				.hide(activitiesFragment).commit();
		findViewById(R.id.btn_home).setOnClickListener(this);
		findViewById(R.id.btn_activities).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than btn_home selects the activities tab.
		boolean home = v.getId() == R.id.btn_home;
		getSupportFragmentManager().beginTransaction()
				.show(home ? homeFragment : activitiesFragment)
				.hide(home ? activitiesFragment : homeFragment).commit();
	}
}
