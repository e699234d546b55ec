/*
 * Plain record for one product of a shop, used as list items of ShopProduct; shopID and categoryID
 * link it to its shop and category by number, and price is kept as text.
 */
package org.lanvebex.haishen.entity;

public class ShopProductInfo {

	public int id;
	public String thumburl;
	public String title;
	public String price;
	public String summary; //描述
	public int isTop;
	public int shopID;
	public int categoryID; //所属分类
	public int userId;
	public String userName;
	public String publishtime; //时间
	public int isReply;
}
