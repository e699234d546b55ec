package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 圈外分类 (推荐圈子). Gson: field names are the JSON keys.
 */
public class QuanziCateInfo {

	public int id;
	/**
	 * Renaming a field breaks mapping, because Gson matches JSON keys by field name.
	 */
	public String cname; // 分类名

}
