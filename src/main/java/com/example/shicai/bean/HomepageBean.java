/*
 * Carries five separate strings of the home page answer, each parsed on its own by whoever reads
 * it. The setters store the text exactly as given, and nothing here validates it.
 */
package com.example.shicai.bean;

/**
 * 首页数据；各字段为 JSON 原文
 */
public class HomepageBean {
	private String cbanner;
	private String zbanner;
	private String merchant;
	private String trade;
	private String trade_merchant;

	public String getCbanner() {
		return cbanner;
	}

	public void setCbanner(String cbanner) {
		this.cbanner = cbanner;
	}

	public String getZbanner() {
		return zbanner;
	}

	public void setZbanner(String zbanner) {
		this.zbanner = zbanner;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_merchant() {
		return trade_merchant;
	}

	public void setTrade_merchant(String trade_merchant) {
		this.trade_merchant = trade_merchant;
	}
}
