package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 关于我们 公司信息 (content 为 HTML)
 */
public class AboutInfo {

	public String comName;
	public String tel;
	public String email;
	public String website;
	public String imgUrl;
	/**
	 * Raw HTML, so it needs an HTML-aware view to display.
	 */
	public String content;

}
