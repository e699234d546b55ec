/*
 * Parses a product-category reply into a list of ProductCategory rows. The reply must be a JSON
 * object, or the JSONException reaches the caller. Each element of data needs an integer id, or
 * getInt throws and the whole parse fails with no partial list. title, summary and imgUrl fall
 * back to empty strings.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductCategory;

import java.util.ArrayList;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类(Product?cmd=cate)
 * { "ret": 0, "msg": "ok",
 *   "data": [ { "id": 1, "title": "...", "summary": "...", "imgUrl": "http://.../c.jpg" } ] }
 * 每一项都带上外层的 ret 和 msg; 没有 data 时返回空列表。
 */
public class ProductCategoryParser extends BaseParser<ArrayList<ProductCategory>> {

	@Override
	public ArrayList<ProductCategory> parseJSON(String json) throws JSONException {
		LogUtil.d("ProductCategoryParser", json);
		ArrayList<ProductCategory> data = new ArrayList<ProductCategory>();
		JSONObject object = new JSONObject(json);
		JSONArray array = object.optJSONArray("data");
		// optJSONArray also returns null when data is present but is not an array, so that case
		// returns the empty list too.
		if (array == null) {
			return data;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ProductCategory info = new ProductCategory();
			info.setRet(object.optInt("ret"));
			info.setMsg(object.optString("msg"));
			info.setId(obj.getInt("id"));
			info.setTitle(obj.optString("title"));
			info.setSummary(obj.optString("summary"));
			info.setImgUrl(obj.optString("imgUrl"));
			data.add(info);
		}
		return data;
	}

}
