/*
 * Plain public-field record for one order line, used as list items of OrderDetailReturn; related
 * records are referenced by numeric id.
 */
package org.lanvebex.haishen.entity;

public class OrderDetailReturnInfo {

	public int id;
	public int orderid;
	public int amount;
	public double price;
	public int userId;
	public String userName;
	public String publishtime;
	public int fromId;
	public String fromName;
	public int productId;
}
