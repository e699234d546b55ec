/*
 * One product row of a list reply. ProductParser fills id with getInt, so a row without an id
 * never reaches this class, and it fills the text fields with optString, so a missing key becomes
 * an empty string rather than null. imgUrl has no accessors and is assigned directly.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 商品列表项
 */
public class ProList {

	private int id;
	private String title;
	// 简介
	private String summary;
	private String price;
	// 缩略图, 多张时以逗号分隔
	private String thumburl;
	// 缩略图不可用时的备用图片
	public String imgUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

}
