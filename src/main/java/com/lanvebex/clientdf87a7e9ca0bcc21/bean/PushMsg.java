/*
 * One push message, filled by both PushMsgParser and PushMsgDetailtParser.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 推送消息
 */
public class PushMsg {

	public int id;
	public String title;
	// 推送时间
	public String createtime;
	// 消息内容(HTML)
	public String content;

}
