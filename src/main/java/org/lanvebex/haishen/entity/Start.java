/*
 * Standalone reply with its own ret and msg that bundles three lists for the first screen:
 * recommended entries, shops and banner items.
 */
package org.lanvebex.haishen.entity;

import java.util.List;

public class Start {

	public int ret;
	public String msg;
	public List<Recommend> zixuns; // 咨讯推荐
	public List<ShopAdver> shops; // 首页企业商铺
	public List<Adver> adbanners; //首页滚动广告
}
