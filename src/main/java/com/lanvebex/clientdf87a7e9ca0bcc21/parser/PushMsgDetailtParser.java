/*
 * Parses one push message from the data object of a get reply. The data object and its integer id
 * are required and throw JSONException when missing. title, createtime and content default to
 * empty strings.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.PushMsg;

import org.lanvebex.haishen.util.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息详情(PushMsg?cmd=get&PushMsgId=)
 * { "ret": 0, "msg": "",
 *   "data": { "id": 1, "title": "...", "createtime": "2014-01-01 12:00:00", "content": "<p>...</p>" } }
 */
public class PushMsgDetailtParser extends BaseParser<PushMsg> {

	@Override
	public PushMsg parseJSON(String json) throws JSONException {
		LogUtil.d("PushMsgDetailtParser", json);
		JSONObject obj = new JSONObject(json).getJSONObject("data");
		PushMsg info = new PushMsg();
		info.id = obj.getInt("id");
		info.title = obj.optString("title");
		info.createtime = obj.optString("createtime");
		info.content = obj.optString("content");
		return info;
	}

}
