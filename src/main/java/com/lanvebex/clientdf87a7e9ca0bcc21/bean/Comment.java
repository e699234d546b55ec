/*
 * Holds a comment-list reply as a list of CommentInfo rows, one per data element; QuanziComment
 * reuses the same row type.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

import java.util.List;

/**
 * 评论列表 返回 (Comment cmd=list): {"ret":0,"msg":"","data":[{"id":1,"fromName":"..","content":"..","publishtime":".."},...]}
 */
public class Comment {

	public List<CommentInfo> data;

	/**
	 * 一条评论
	 */
	public static class CommentInfo {
		public int id;
		public String fromName; // 评论人
		public String content;
		public String publishtime;
	}

}
