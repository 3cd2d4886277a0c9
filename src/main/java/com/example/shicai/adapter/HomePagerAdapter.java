/*
 * Pages a fixed list of prebuilt NetworkImageViews: each view is attached to the ViewPager when
 * its page is needed and detached when dropped, and the view itself is the page's key object.
 */
package com.example.shicai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomePagerAdapter extends PagerAdapter {
	private List<NetworkImageView> views;

	public HomePagerAdapter(List<NetworkImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
