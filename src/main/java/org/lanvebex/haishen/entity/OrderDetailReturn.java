package org.lanvebex.haishen.entity;

import java.util.List;

/**
 * Response wrapper carrying the line items of an order.
 */
public class OrderDetailReturn extends Results {

	public List<OrderDetailReturnInfo> data;

}
