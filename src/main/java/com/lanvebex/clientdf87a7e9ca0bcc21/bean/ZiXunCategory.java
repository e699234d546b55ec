/*
 * One news category row; the same shape also serves shop categories. Every field has a setter so
 * the parser can copy each reply key in, but only id and title have getters, so those two are the
 * values callers can read back.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 资讯分类 (also used for the shop categories), filled by ZixunCategoryParser.
 */
public class ZiXunCategory {

	private int ret;
	private String msg;
	private int id;
	private String nextpage;
	private int orderwz;
	private String sta;
	private String title;
	private String userName;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNextpage(String nextpage) {
		this.nextpage = nextpage;
	}

	public void setOrderwz(int orderwz) {
		this.orderwz = orderwz;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
