/*
 * Feeds the home merchant list, a mix of trade label rows and merchant rows, through
 * TextListAdapter's text rows, and shows the labels in bold.
 */
package com.example.shicai.activity.homepage.merlis;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.shicai.adapter.TextListAdapter;
import com.example.shicai.bean.ConvenientItemBean;
import com.example.shicai.utils.PublicMethod;

import java.util.List;

/**
 * 首页商家列表：行业标签行（粗体）与商家行
 */
public class HPmerslistAdapter extends TextListAdapter<ListItems> {

	public HPmerslistAdapter(List<ListItems> items, Context context,
			ImageLoader imageLoader, PublicMethod publicMethod) {
		super(context, items);
	}

	@Override
	protected String getText(ListItems item) {
		if (item.getItemViewType() == 0) {
			return ((LabelItem) item).getmLabel();
		}
		// Every row not of type 0 must be a ConvenientItemBean, or this cast throws.
		return ((ConvenientItemBean) item).getName();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getItemViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		if (getItemViewType(position) == 0) {
			// Bold is never cleared; that holds because the two view types keep label and merchant
			// views in separate recycle pools.
			tv.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return tv;
	}
}
