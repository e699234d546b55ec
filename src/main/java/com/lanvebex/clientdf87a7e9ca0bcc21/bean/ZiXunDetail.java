/*
 * News detail as read from the data object of a get reply. ZiXunDetailParser requires title and
 * content. It reads publishtime, ssource and thumburl with optString, so they become empty strings
 * when absent, and it sets isCollect only when the key exists, leaving the default 0 otherwise.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 资讯详情, filled by ZiXunDetailParser; content is HTML.
 */
public class ZiXunDetail {

	private int isCollect; // 1已收藏 0未收藏
	private String title;
	private String publishtime;
	private String ssource; // 来源
	private String thumburl;
	private String content;

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getSsource() {
		return ssource;
	}

	public void setSsource(String ssource) {
		this.ssource = ssource;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
