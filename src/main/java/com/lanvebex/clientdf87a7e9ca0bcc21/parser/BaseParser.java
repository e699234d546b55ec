package com.lanvebex.clientdf87a7e9ca0bcc21.parser;

import org.json.JSONException;

/**
 * Turns a reply body into the object the request's callback receives.
 */
public abstract class BaseParser<T> {

	/**
	 * Implementations throw JSONException on malformed or incomplete replies.
	 */
	public abstract T parseJSON(String json) throws JSONException;

}
