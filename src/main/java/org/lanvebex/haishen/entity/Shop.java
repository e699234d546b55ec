/*
 * Standalone reply with its own ret and msg, whose data is a list of ShopInfo rows.
 */
package org.lanvebex.haishen.entity;

import java.util.List;

public class Shop {

	public int ret;
	public String msg;
	public List<ShopInfo> data;

}
