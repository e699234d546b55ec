/*
 * Comment-list reply for circle posts; its rows reuse Comment.CommentInfo, so both comment lists
 * share one row shape.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

import java.util.List;

/**
 * 圈子评论列表 返回 (QuanziComment cmd=list): {"ret":0,"msg":"","data":[{"id":1,"fromName":"..","content":"..","publishtime":".."},...]}
 */
public class QuanziComment {

	public List<Comment.CommentInfo> data;

}
