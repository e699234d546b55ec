/*
 * Parses a product get reply into one ProductDetail. The top-level data object is required:
 * getJSONObject throws JSONException when it is absent or is not an object, so the caller gets no
 * partial result. Every field inside data is optional and defaults to an empty string or 0.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductDetail;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情(Product?cmd=get)
 * { "ret": 0, "msg": "",
 *   "data": { "id": 1, "title": "...", "price": "12.50", "imgUrl": "http://.../a.jpg,http://.../b.jpg",
 *             "shopId": 1, "isCollect": 0, "collectCount": 3, "content": "<p>...</p>" } }
 * isCollect 为 1 表示 FromId 对应的用户已收藏。
 */
public class ProductDetailParser extends BaseParser<ProductDetail> {

	@Override
	public ProductDetail parseJSON(String json) throws JSONException {
		LogUtil.d("ProductDetailParser", json);
		JSONObject obj = new JSONObject(json).getJSONObject("data");
		ProductDetail info = new ProductDetail();
		info.setTitle(obj.optString("title"));
		info.setPrice(obj.optString("price"));
		info.setImgUrl(obj.optString("imgUrl"));
		info.setShopId(obj.optInt("shopId"));
		info.setIsCollect(obj.optInt("isCollect"));
		info.setCollectCount(obj.optInt("collectCount"));
		info.setContent(obj.optString("content"));
		return info;
	}

}
