package org.lanvebex.haishen.adapter;

import android.os.Handler;

/**
 * 圈外帖子列表: the rows of QuanziNListAdapter (with the collect button), holding QuanziWInfo items.
 */
public class QuanziWListAdapter1 extends QuanziNListAdapter {

	/**
	 * The handler gets the same what=0 collect messages as QuanziNListAdapter's.
	 */
	public QuanziWListAdapter1(Handler handler) {
		super(handler);
	}
}
