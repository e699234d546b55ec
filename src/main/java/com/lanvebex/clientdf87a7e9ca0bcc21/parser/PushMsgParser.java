/*
 * Parses a push-message list reply into PushMsg rows, one per data element and in the same order.
 * Each row needs an integer id, otherwise getInt throws and the caller receives no list at all.
 * The text fields become empty strings when absent.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.PushMsg;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息列表(PushMsg?cmd=list)
 * { "ret": 0, "msg": "",
 *   "data": [ { "id": 1, "title": "...", "createtime": "2014-01-01 12:00:00", "content": "<p>...</p>" } ] }
 * 没有 data 时返回空列表。
 */
public class PushMsgParser extends BaseParser<List<PushMsg>> {

	@Override
	public List<PushMsg> parseJSON(String json) throws JSONException {
		LogUtil.d("PushMsgParser", json);
		List<PushMsg> data = new ArrayList<PushMsg>();
		JSONObject object = new JSONObject(json);
		JSONArray array = object.optJSONArray("data");
		// Also reached when data exists but is not an array.
		if (array == null) {
			return data;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			PushMsg info = new PushMsg();
			info.id = obj.getInt("id");
			info.title = obj.optString("title");
			info.createtime = obj.optString("createtime");
			info.content = obj.optString("content");
			data.add(info);
		}
		return data;
	}

}
