/*
 * Plain public-field holder for a single detailed entry, carried as the data of AdverDetail.
 */
package org.lanvebex.haishen.entity;

public class AdverInfo {
	

	public int id;
	public String thumburl;
	public String title;
	public String publishtime;
	public String content;
	public int userId;
	public String userName;

}
