/*
 * Plain record for one collected product entry, used as list items of ProCollect; price is kept as
 * a String.
 */
package org.lanvebex.haishen.entity;

public class ProductCollect {

	public int id;
	public String thumburl;
	public String title;
	public String price;
	public int shopID;
	public int categoryID;
	public String summary;
	public int isTop;

}
