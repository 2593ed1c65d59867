/*
 * Plain holder for one carousel ad, filled through setters and passed to the ad pager's click
 * listener.
 */
package com.cyreza.zhumengapp.entity;

/** 轮播广告：url 为图片地址，content 为点击后打开的网页地址 */
public class ADInfo {
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
