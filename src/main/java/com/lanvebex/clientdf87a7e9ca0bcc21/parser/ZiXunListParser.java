/*
 * Parses a news-list reply into ZixunList rows in reply order. Unlike the product and push-message
 * parsers it is strict: data must be an array, and each row must have an integer id and a title.
 * Otherwise JSONException ends the parse and no list is returned. description, thumburl and
 * publishtime default to empty strings.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表 (Zixun cmd=list) 返回:
 * {"ret":0,"msg":"","data":[{"id":1,"title":"..","description":"..","thumburl":"http://..","publishtime":"..",
 * "isTop":"0","isCollect":0},...]}
 * "thumburl" may be "" when there is no image; "isTop" and "isCollect" are optional ("0" / 0).
 */
public class ZiXunListParser extends BaseParser<List<ZixunList>> {

	@Override
	public List<ZixunList> parseJSON(String json) throws JSONException {
		if (json == null) {
			// no reply (network failure): the callers catch JSONException
			throw new JSONException("no reply");
		}
		List<ZixunList> data = new ArrayList<ZixunList>();
		JSONObject object = new JSONObject(json);
		// getJSONArray throws when data is missing, so a reply without data fails instead of
		// returning an empty list.
		JSONArray array = object.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ZixunList info = new ZixunList();
			info.setId(obj.getInt("id"));
			info.setTitle(obj.getString("title"));
			info.setDescription(obj.optString("description"));
			info.setThumburl(obj.optString("thumburl"));
			info.setPublishtime(obj.optString("publishtime"));
			if (obj.has("isTop")) {
				info.isTop = obj.getString("isTop");
			}
			if (obj.has("isCollect")) {
				info.setIsCollect(obj.getInt("isCollect"));
			}
			data.add(info);
		}
		return data;
	}

}
