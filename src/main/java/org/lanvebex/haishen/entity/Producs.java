/*
 * Plain holder of a title, image URL and price, with the price kept as text; Products carries one
 * as data.
 */
package org.lanvebex.haishen.entity;

public class Producs {

	public String title;
	public String imgUrl;
	public String price;
}
