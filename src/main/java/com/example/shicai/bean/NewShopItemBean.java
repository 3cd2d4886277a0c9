/*
 * Base merchant holder with an id, mid, and a name; HomeRecommendBean builds on it.
 */
package com.example.shicai.bean;

/**
 * 商家
 */
public class NewShopItemBean {
	private String mid;
	private String name;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
