package org.lanvebex.haishen.entity;

/**
 * Standalone response with its own ret and msg, not extending Results.
 */
public class Products  {

	public int ret;
	public String msg;
	public Producs data;
	
	
}
