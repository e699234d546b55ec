package org.lanvebex.haishen.entity;

import java.util.List;

/**
 * Response wrapper carrying a list of orders; data may be empty.
 */
public class MyOrderList extends Results {

	public List<MyOrderDetail> data;

}
