/*
 * Lists activities as single text rows through TextListAdapter, each row showing its activity's
 * title.
 */
package com.example.shicai.adapter;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.example.shicai.bean.ActivityDetailBean;
import com.example.shicai.utils.PublicMethod;

import java.util.List;

/**
 * 活动列表
 */
public class ActivitiesListAdapter extends TextListAdapter<ActivityDetailBean> {

	public ActivitiesListAdapter(List<ActivityDetailBean> list, Context context,
			ImageLoader imageLoader, PublicMethod publicMethod) {
		// The list is kept by reference, not copied, so edits to it show after
		// notifyDataSetChanged.
		super(context, list);
	}

	@Override
	protected String getText(ActivityDetailBean item) {
		return item.getTitle();
	}
}
