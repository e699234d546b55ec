/*
 * Lists Quanzin posts with title, content, time and comment count. mList is protected so
 * subclasses can bind extra views from the same data. The wildcard parameters let callers pass
 * lists of any Quanzin subtype. addData appends, updateData replaces, and both refresh the list.
 */
package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Quanzin;

import java.util.ArrayList;
import java.util.List;

/**
 * 本行圈子列表: title, summary, time and comment count per row.
 */
public class QuanziNAdapter extends BaseAdapter {

	protected List<Quanzin> mList = new ArrayList<Quanzin>();

	/**
	 * 加载更多: appends the page.
	 */
	public void addData(List<? extends Quanzin> data) {
		mList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the rows.
	 */
	public void updateData(List<? extends Quanzin> data) {
		mList.clear();
		mList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Returns the row position, not a post id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quanzi_item, null);
		}
		// The count is set below as commentCount + "", which hands setText text; if the count were
		// an int passed on its own, setText would look it up as a string resource id.
		Quanzin item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.publishtime);
		((TextView) convertView.findViewById(R.id.tv_commentnum)).setText(item.commentCount + "");
		return convertView;
	}
}
