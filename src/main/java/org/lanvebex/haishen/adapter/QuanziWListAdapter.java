package org.lanvebex.haishen.adapter;

/**
 * 圈外(某分类)帖子列表: the rows of QuanziNAdapter, holding QuanziWInfo items.
 */
public class QuanziWListAdapter extends QuanziNAdapter {
}
