package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子评论列表: commenter, time and text per row.
 */
public class QuanziCommentAdapter extends BaseAdapter {

	private List<Comment.CommentInfo> mList = new ArrayList<Comment.CommentInfo>();

	/**
	 * 加载更多: appends the page.
	 */
	public void addData(List<Comment.CommentInfo> data) {
		mList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the rows.
	 */
	public void updateData(List<Comment.CommentInfo> data) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, null);
		}
		Comment.CommentInfo item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.fromName);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.publishtime);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
		return convertView;
	}
}
