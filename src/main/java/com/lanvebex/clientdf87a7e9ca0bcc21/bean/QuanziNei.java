/*
 * Inner-circle list reply; each data element maps to one Quanzin post.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

import java.util.List;

/**
 * 圈内列表 返回: {"ret":0,"msg":"","data":[Quanzin,...]}
 */
public class QuanziNei {

	public List<Quanzin> data;

}
