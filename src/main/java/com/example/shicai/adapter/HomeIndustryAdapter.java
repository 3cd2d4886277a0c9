/*
 * Shows every trade as a text cell but enables only those whose id appears in the tradeIds given
 * at construction. The rest still show, yet take no clicks and are drawn as disabled.
 */
package com.example.shicai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.example.shicai.bean.TradeBean;
import com.example.shicai.utils.PublicMethod;

import java.util.Arrays;
import java.util.List;

/**
 * 首页行业格子：全部行业，本小区没有的行业不可点
 */
public class HomeIndustryAdapter extends TextListAdapter<TradeBean> {
	private List<String> tradeIds;

	public HomeIndustryAdapter(Context context, List<TradeBean> list, String[] tradeIds,
			PublicMethod publicMethod, ImageLoader imageLoader) {
		super(context, list);
		// Arrays.asList is a fixed-size view over the caller's array, not a copy.
		this.tradeIds = Arrays.asList(tradeIds);
	}

	@Override
	protected String getText(TradeBean item) {
		return item.getName();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the AdapterView ask isEnabled for each position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return tradeIds.contains(list.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setEnabled(isEnabled(position));
		return view;
	}
}
