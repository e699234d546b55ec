/*
 * Standalone reply with its own ret and msg, whose data is one ShopDetailInfo.
 */
package org.lanvebex.haishen.entity;

public class ShopDetail  {

	public int ret;
	public String msg;
	public ShopDetailInfo data;
}
