/*
 * Outer-circle list reply; each data element maps to one QuanziWInfo post.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

import java.util.List;

/**
 * 圈外列表 返回: {"ret":0,"msg":"","data":[QuanziWInfo,...]}
 */
public class QuanziW {

	public List<QuanziWInfo> data;

}
