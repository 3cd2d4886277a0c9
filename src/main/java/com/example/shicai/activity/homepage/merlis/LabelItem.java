/*
 * A label row of the home merchant list, holding a trade's label text and id and always reporting
 * view type 0.
 */
package com.example.shicai.activity.homepage.merlis;

/**
 * 行业标签行
 */
public class LabelItem implements ListItems {
	private String mLabel;
	private String tId;

	public String getmLabel() {
		return mLabel;
	}

	public void setmLabel(String mLabel) {
		this.mLabel = mLabel;
	}

	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	@Override
	public int getItemViewType() {
		return 0;
	}
}
