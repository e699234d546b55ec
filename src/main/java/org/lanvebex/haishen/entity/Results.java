package org.lanvebex.haishen.entity;

/**
 * Common response base: ret is the status code, msg the server message.
 */
public class Results {

	public int ret;
	public String msg;

}
