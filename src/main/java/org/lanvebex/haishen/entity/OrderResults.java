package org.lanvebex.haishen.entity;

/**
 * Response wrapper whose data is a plain count, not an object.
 */
public class OrderResults extends Results {

	public int data;

	/*
	 * data (number, optional): [通过下订单量]
	 */

}
