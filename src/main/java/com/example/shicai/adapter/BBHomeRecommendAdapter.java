/*
 * Shows recommended merchants as text cells, one per HomeRecommendBean, each displaying the
 * merchant's name.
 */
package com.example.shicai.adapter;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.example.shicai.bean.HomeRecommendBean;
import com.example.shicai.utils.PublicMethod;

import java.util.List;

/**
 * 首页推荐商家
 */
public class BBHomeRecommendAdapter extends TextListAdapter<HomeRecommendBean> {

	public BBHomeRecommendAdapter(Context context, List<HomeRecommendBean> list,
			ImageLoader imageLoader, String fileUrl, PublicMethod publicMethod) {
		// The list is stored by reference rather than copied, so changing it and calling
		// notifyDataSetChanged updates the cells.
		super(context, list);
	}

	@Override
	protected String getText(HomeRecommendBean item) {
		return item.getName();
	}
}
