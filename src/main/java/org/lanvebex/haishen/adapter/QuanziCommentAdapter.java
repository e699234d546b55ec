package org.lanvebex.haishen.adapter;

/**
 * 圈子评论列表: the rows of CommentAdapter.
 */
public class QuanziCommentAdapter extends CommentAdapter {
}
