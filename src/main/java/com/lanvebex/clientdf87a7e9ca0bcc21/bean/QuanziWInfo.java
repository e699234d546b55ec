package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 圈外帖子列表项. Gson: field names are the JSON keys.
 */
public class QuanziWInfo {

	public int id;
	public String title;
	public String content;
	public String publishtime;
	public int commentCount; // 评论数
	public int isCollect; // 1已收藏 0未收藏

}
