/*
 * Standalone reply with its own ret and msg, not extending Result, whose data is one RegisterInfo.
 */
package org.lanvebex.haishen.entity;

public class Regist {

	public int ret;
	public String msg;
	public RegisterInfo data;

}
