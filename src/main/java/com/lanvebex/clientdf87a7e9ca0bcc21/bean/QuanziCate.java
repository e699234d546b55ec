package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

import java.util.List;

/**
 * 圈外分类 返回 (QuanziW cmd=cate): {"ret":0,"msg":"","data":[{"id":1,"cname":".."},...]}
 */
public class QuanziCate {

	/**
	 * Each item maps to QuanziCateInfo by its id and cname keys.
	 */
	public List<QuanziCateInfo> data;

}
