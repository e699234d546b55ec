/*
 * Plain record for one collected recommendation, used as list items of RecoCollect, with
 * categoryID as a number.
 */
package org.lanvebex.haishen.entity;

public class RecommendCollect {

	public int id;
	public String description;
	public String title;
	public String publishtime;
	public String thumburl;
	public int categoryID;
	public int isTop;
}
