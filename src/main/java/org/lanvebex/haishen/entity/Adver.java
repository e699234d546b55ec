/*
 * Holds an id and thumbnail URL for one item; Start carries a list of these as adbanners.
 */
package org.lanvebex.haishen.entity;

public class Adver {

	public int id;
	public String thumburl;
}
