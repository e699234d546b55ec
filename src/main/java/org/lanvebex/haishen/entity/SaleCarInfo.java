/*
 * Record pairing a product with an amount, used as list items of SaleCar; the only declared
 * constructor sets just productId and amount and leaves every other field at its default.
 */
package org.lanvebex.haishen.entity;

public class SaleCarInfo {

	public int id;
	public int amount;
	public String publishtime;
	public int userId;
	public String userName;
	public int productId;
	public int fromId;
	public String fromName;
	
	
	public SaleCarInfo(int productId, int amount) {
	
		this.productId=productId;
		this.amount=amount;
	}
}
