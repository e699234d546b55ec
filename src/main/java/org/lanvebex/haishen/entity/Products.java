package org.lanvebex.haishen.entity;

/**
 * Standalone response with its own ret and msg, not extending Result.
 */
public class Products  {

	public int ret;
	public String msg;
	public Producs data;
	
	
}
