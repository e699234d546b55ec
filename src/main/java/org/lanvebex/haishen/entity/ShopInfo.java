/*
 * Plain record for one shop row and the base of ShopDetailInfo; it carries its own ret and msg,
 * and isTop is a String here.
 */
package org.lanvebex.haishen.entity;

public class ShopInfo {

	public int id;
	public String thumburl;
	public String title;
	public String address;
	public String telphone;
	public String msg;
	public String isTop;
	public int ret;
}
