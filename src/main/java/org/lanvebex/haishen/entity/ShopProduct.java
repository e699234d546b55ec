/*
 * Standalone reply with its own ret and msg, whose data is a list of ShopProductInfo rows.
 */
package org.lanvebex.haishen.entity;

import java.util.List;

public class ShopProduct {

	public int ret;
	public String msg;
	public List<ShopProductInfo> data;
}
