/*
 * Shows newly opened merchants as text rows, each row displaying one NewShopItemBean's name.
 */
package com.example.shicai.adapter;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.example.shicai.bean.NewShopItemBean;
import com.example.shicai.utils.PublicMethod;

import java.util.List;

/**
 * 新开张商家列表
 */
public class NewShopAdapter extends TextListAdapter<NewShopItemBean> {

	public NewShopAdapter(List<NewShopItemBean> list, Context context,
			ImageLoader imageLoader, PublicMethod publicMethod) {
		// Only a reference to the list is kept, so later changes to it appear after
		// notifyDataSetChanged.
		super(context, list);
	}

	@Override
	protected String getText(NewShopItemBean item) {
		return item.getName();
	}
}
