package org.lanvebex.haishen.entity;

/**
 * Shop detail adds description, logo, coordinates and collect flag to ShopInfo.
 */
public class ShopDetailInfo extends ShopInfo {
	
	public String content; //简介
	public String imgUrl; //店铺Logo
	public String lat; //维度
	public String lng; //经度
	public String website; //网站
	public String publishtime;//时间
	public int isCollect; //是否收藏

}
