/*
 * getView inflates item_text only when no recycled view is offered and always resets the text from
 * getText, so subclasses set any other look on the returned view after calling super.getView.
 */
package com.example.shicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.shicai.R;

import java.util.List;

/**
 * 每行一个文字的列表适配器，子类给出每项显示的文字
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	protected List<T> list;
	protected Context context;

	public TextListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String getText(T item);

	@Override
	public int getCount() {
		// A null list reads as zero rows, so the AdapterView asks for no item.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			// The cast needs item_text's root to be a TextView; attachToRoot false applies the
			// parent's layout params without adding the view.
			tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
		}
		tv.setText(getText(list.get(position)));
		return tv;
	}
}
