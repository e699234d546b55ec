/*
 * Reads the bare status reply, for example the one returned by Delivery's order submission. ret is
 * required and throws when missing; msg is an empty string when absent.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply: {"ret":0,"msg":"..."}
 */
public class ResultParser extends BaseParser<Result> {

	@Override
	public Result parseJSON(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		Result result = new Result();
		result.ret = object.getInt("ret");
		result.msg = object.optString("msg");
		return result;
	}

}
