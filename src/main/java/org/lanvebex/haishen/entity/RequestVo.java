/*
 * Bundles what one server request needs: the target URL, the form parameters, the parser for the
 * reply and the calling Context.
 */
package org.lanvebex.haishen.entity;

import android.content.Context;

import com.lanvebex.clientdf87a7e9ca0bcc21.parser.BaseParser;

import java.util.HashMap;

public class RequestVo {

	public BaseParser<?> jsonParser;
	public Context context;
	
	public String requestUrl;
	public HashMap<String, String>   requestDataMap;

}
