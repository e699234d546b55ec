/*
 * One product category row. ProductCategoryParser builds one row per element of the reply's data
 * array and copies the reply-level ret and msg into each, so any single row can report whether the
 * whole request succeeded. A missing title, summary or imgUrl arrives as an empty string.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 商品分类; ret 和 msg 为整个回复的状态, 每一项都带一份
 */
public class ProductCategory {

	private int ret;
	private String msg;
	private int id;
	private String title;
	private String summary;
	private String imgUrl;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
