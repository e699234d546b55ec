/*
 * Parses a shop search reply into ShopInfo rows, one per data element. Each row gets the
 * reply-level ret and msg copied in and needs an integer id, or the whole parse throws. The text
 * fields read as empty strings when missing.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.entity.ShopInfo;
import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家搜索结果(Search?TypeId=3)
 * { "ret": 0, "msg": "",
 *   "data": [ { "id": 1, "thumburl": "http://.../s.jpg", "title": "...", "address": "...",
 *               "telphone": "...", "isTop": "0" } ] }
 * 没有 data 时返回空列表。
 */
public class ShopParser extends BaseParser<List<ShopInfo>> {

	@Override
	public List<ShopInfo> parseJSON(String json) throws JSONException {
		LogUtil.d("ShopParser", json);
		List<ShopInfo> data = new ArrayList<ShopInfo>();
		JSONObject object = new JSONObject(json);
		JSONArray array = object.optJSONArray("data");
		if (array == null) {
			return data;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ShopInfo info = new ShopInfo();
			info.ret = object.optInt("ret");
			info.msg = object.optString("msg");
			info.id = obj.getInt("id");
			info.thumburl = obj.optString("thumburl");
			info.title = obj.optString("title");
			info.address = obj.optString("address");
			info.telphone = obj.optString("telphone");
			// A missing isTop becomes "0" instead of an empty string, so consumers can compare
			// directly against "0" and "1".
			info.isTop = obj.optString("isTop", "0");
			data.add(info);
		}
		return data;
	}

}
