/*
 * Parses a product-list reply, and the product search reply, into ProList rows in reply order. A
 * reply that is not a JSON object throws. Each element must have an integer id, or the whole parse
 * throws and nothing is returned. The text fields use optString, so absent keys arrive as empty
 * strings.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表(Product?cmd=list, Search?TypeId=2)
 * { "ret": 0, "msg": "",
 *   "data": [ { "id": 1, "title": "...", "summary": "...", "price": "12.50",
 *               "thumburl": "http://.../a.jpg,http://.../b.jpg", "imgUrl": "http://.../a.jpg" } ] }
 * 没有 data 时返回空列表。
 */
public class ProductParser extends BaseParser<List<ProList>> {

	@Override
	public List<ProList> parseJSON(String json) throws JSONException {
		LogUtil.d("ProductParser", json);
		List<ProList> data = new ArrayList<ProList>();
		JSONObject object = new JSONObject(json);
		JSONArray array = object.optJSONArray("data");
		// optJSONArray also returns null when data exists but is not an array, which likewise
		// yields an empty list.
		if (array == null) {
			return data;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ProList info = new ProList();
			info.setId(obj.getInt("id"));
			info.setTitle(obj.optString("title"));
			info.setSummary(obj.optString("summary"));
			info.setPrice(obj.optString("price"));
			info.setThumburl(obj.optString("thumburl"));
			info.imgUrl = obj.optString("imgUrl");
			data.add(info);
		}
		return data;
	}

}
