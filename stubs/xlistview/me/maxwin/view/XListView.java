/*
 * Stand-in for me.maxwin.view.XListView, a pull-to-refresh list that no package registry serves.
 * Written from this app's callers only: a ListView with one header row that is no item (so item i is
 * at position i + 1), a footer row once load-more is enabled (a tap on it reaches onItemClick past the
 * items, where the app loads the next page), and a pull down at the top that calls onRefresh.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private TextView header;
	private TextView footer;
	private String headerLabel = "下拉刷新";
	private IXListViewListener listener;
	private float downY;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(headerLabel);
		addHeaderView(header, null, false);
	}

	private TextView row(String text) {
		TextView tv = new TextView(getContext());
		tv.setPadding(20, 20, 20, 20);
		tv.setText(text);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Passing false does nothing in this stub, and the footer is a plain row, so onLoadMore is
	 * never called. In the library, false hides the footer, and a tap on it calls onLoadMore.
	 */
	public void setPullLoadEnable(boolean enable) {
		if (enable && footer == null) {
			footer = row("加载更多");
			addFooterView(footer);
		}
	}

	public void setRefreshTime(String time) {
		headerLabel = "下拉刷新  最后更新：" + time;
		header.setText(headerLabel);
	}

	public void stopRefresh() {
		header.setText(headerLabel);
	}

	public void stopLoadMore() {
		if (footer != null) {
			footer.setText("加载更多");
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (view == footer) {
			footer.setText("正在加载…");
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null
				&& getFirstVisiblePosition() == 0
				&& ev.getRawY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
			header.setText("正在刷新…");
			listener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
