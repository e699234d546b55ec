package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 圈子帖子 (圈内列表项, and the detail of either kind). Gson: field names are the JSON keys.
 */
public class Quanzin {

	/**
	 * Field names double as JSON keys, so renaming one breaks Gson mapping.
	 */
	public int id;
	public String title;
	public String content;
	public String publishtime;
	public int commentCount; // 评论数
	public int isReply; // 1 可评论
	public int isCollect; // 1已收藏 0未收藏

}
