/*
 * A plain holder for a banner's two string fields, set and read only through these accessors.
 */
package com.example.shicai.bean;

/**
 * 轮播图：图片名与链接
 */
public class BannerBean {
	private String banner;
	private String url;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
