/*
 * Plain public-field record for one order summary, delivered as list items of MyOrderList;
 * totalPrice is held as a double.
 */
package org.lanvebex.haishen.entity;

public class MyOrderDetail {

	public int id;
	public String title;
	public int status;
	public double totalPrice;
	public int userId;
	public String userName;
	public String publishtime;
	public int fromId;
	public String fromName;
	public int orderno;

}
