/*
 * Parses a news get reply into a ZiXunDetail. data, title and content are required and throw
 * JSONException when absent; publishtime, ssource and thumburl fall back to empty strings.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情 (Zixun cmd=get) 返回:
 * {"ret":0,"msg":"","data":{"id":1,"title":"..","publishtime":"..","ssource":"来源","thumburl":"http://..",
 * "content":"<p>html</p>","isCollect":0}}
 * "isCollect" is 1 when the user FromId has collected it (optional, 0).
 */
public class ZiXunDetailParser extends BaseParser<ZiXunDetail> {

	@Override
	public ZiXunDetail parseJSON(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		JSONObject obj = object.getJSONObject("data");
		ZiXunDetail info = new ZiXunDetail();
		info.setTitle(obj.getString("title"));
		info.setPublishtime(obj.optString("publishtime"));
		info.setSsource(obj.optString("ssource"));
		info.setThumburl(obj.optString("thumburl"));
		info.setContent(obj.getString("content"));
		// The has check means a reply without the key leaves isCollect at 0 instead of throwing.
		if (obj.has("isCollect")) {
			info.setIsCollect(obj.getInt("isCollect"));
		}
		return info;
	}

}
