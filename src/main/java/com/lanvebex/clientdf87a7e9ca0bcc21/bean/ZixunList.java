/*
 * One news list row. ZiXunListParser requires id and title and reads description, thumburl and
 * publishtime as empty strings when they are absent. It overwrites isTop and isCollect only when
 * their keys are present, so a row without them keeps isTop "0" and isCollect 0.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 资讯列表项, filled by ZiXunListParser.
 */
public class ZixunList {

	private int id;
	private String title;
	private String description;
	private String thumburl;
	private String publishtime;
	private int isCollect; // 1已收藏 0未收藏
	/**
	 * 置顶标记 "0" / "1"
	 */
	public String isTop = "0";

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

}
