package org.lanvebex.haishen.entity;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;

/**
 * Response wrapper whose data is a plain count, not an object.
 */
public class OrderResults extends Result {

	public int data;

	/*
	 * data (number, optional): [通过下订单量]
	 */

}
