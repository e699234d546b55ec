/*
 * Turns a JSON reply whose "data" array holds category objects into a list of ZiXunCategory beans,
 * one per element. The reply's top-level "ret" and "msg" values are copied onto every bean.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunCategory;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunCategoryParser extends BaseParser<List<ZiXunCategory>> {

	@Override
	public List<ZiXunCategory> parseJSON(String json) throws JSONException {
		LogUtil.d("ZixunCategoryParser", json);
		List<ZiXunCategory> data = new ArrayList<ZiXunCategory>();
		JSONObject object = new JSONObject(json);// 第一次解析
		// getJSONArray throws JSONException if "data" is missing or is not an array, so the whole
		// parse fails instead of returning an empty list.
		JSONArray array = object.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			ZiXunCategory info = new ZiXunCategory();
			info.setRet(object.getInt("ret"));
			info.setMsg(object.getString("msg"));
			JSONObject obj = array.getJSONObject(i);
			info.setId(obj.getInt("id"));
			// "nextpage", "orderwz" and "sta" are optional and keep the bean's defaults when
			// absent, while a missing "id", "title" or "userName" throws.
			if (obj.has("nextpage")) {
				info.setNextpage(obj.getString("nextpage"));
			}
			if (obj.has("orderwz")) {
				info.setOrderwz(obj.getInt("orderwz"));
			}
			if (obj.has("sta")) {
				info.setSta(obj.getString("sta"));
			}
			info.setTitle(obj.getString("title"));
			info.setUserName(obj.getString("userName"));
			data.add(info);
		}
		return data;
	}

}
