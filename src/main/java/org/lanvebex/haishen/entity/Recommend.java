/*
 * Plain record for one recommended entry; Start carries a list of these as zixuns.
 */
package org.lanvebex.haishen.entity;

public class Recommend {

	public int id;
	public String thumburl;
	public String title;
	public String publishtime;
	public int isTop;
	public String description;
}
