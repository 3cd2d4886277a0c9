/*
 * Implemented by LabelItem and ConvenientItemBean, the two row kinds HPmerslistAdapter accepts.
 */
package com.example.shicai.activity.homepage.merlis;

/**
 * 首页商家列表的一行：0 为行业标签，1 为商家
 */
public interface ListItems {
	int getItemViewType();
}
