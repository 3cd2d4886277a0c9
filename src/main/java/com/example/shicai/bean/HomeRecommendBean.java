/*
 * Adds opening time, closing time and trade id to NewShopItemBean's mid and name, all held as
 * strings.
 */
package com.example.shicai.bean;

/**
 * 推荐商家：商家加营业时间与行业
 */
public class HomeRecommendBean extends NewShopItemBean {
	/**
	 * Times stay raw text; nothing here parses or checks them.
	 */
	private String open_time;
	private String close_time;
	private String trade_id;

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public String getClose_time() {
		return close_time;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
}
