/*
 * A merchant row of the home merchant list: HomeRecommendBean's fields plus view type 1 for
 * HPmerslistAdapter.
 */
package com.example.shicai.bean;

import com.example.shicai.activity.homepage.merlis.ListItems;

/**
 * 首页商家列表中的商家行，字段同推荐商家
 */
public class ConvenientItemBean extends HomeRecommendBean implements ListItems {

	@Override
	public int getItemViewType() {
		return 1;
	}
}
