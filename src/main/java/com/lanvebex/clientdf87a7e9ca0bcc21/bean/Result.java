/*
 * Base reply shape holding a numeric status code and a message; several response classes in the
 * entity package extend it.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

public class Result {

	public int ret;
	public String msg;

}
