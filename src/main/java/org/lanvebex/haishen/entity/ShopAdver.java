/*
 * Plain record for one shop entry on the first screen; Start carries a list of these as shops.
 */
package org.lanvebex.haishen.entity;

public class ShopAdver {

	public int id;
	public String thumburl;
	public String title;
	public String address;
	public String telphone;
	public int isTop;
}
