/*
 * Product detail as ProductDetailParser reads it from the data object of a get reply. Every field
 * is read with optString or optInt, so a key absent from the reply leaves an empty string or 0
 * rather than null; isCollect and collectCount are therefore 0 when the reply omits them. imgUrl
 * must be split on commas before its addresses can be used one by one.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 商品详情
 */
public class ProductDetail {

	private String title;
	private String price;
	// 图片地址, 多张时以逗号分隔
	private String imgUrl;
	// 所属商家
	private int shopId;
	// 1: 当前用户已收藏
	private int isCollect;
	// 收藏人数
	private int collectCount;
	// 商品介绍(HTML)
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
