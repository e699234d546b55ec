/*
 * Shows push messages as rows of title and creation time. addData appends a page and updateData
 * replaces all rows, and both tell the list to redraw. getView keeps the two TextViews in a
 * ViewHolder stored as the row's tag, so a recycled row skips the findViewById lookups.
 */
package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.PushMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表：每行显示标题和推送时间
 */
public class PushMsgAdapter extends BaseAdapter {

	private List<PushMsg> msgs = new ArrayList<PushMsg>();

	class ViewHolder {
		TextView title;
		TextView time;
	}

	// 加载更多：追加
	public void addData(List<PushMsg> data) {
		msgs.addAll(data);
		this.notifyDataSetChanged();
	}

	// 刷新：替换
	public void updateData(List<PushMsg> data) {
		msgs.clear();
		msgs.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not a message id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(group.getContext()).inflate(
					R.layout.push_msg_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_push_title);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_push_time);
			// Stored so that a later reuse of this row, in the else branch, finds its views
			// through getTag.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PushMsg msg = msgs.get(position);
		viewHolder.title.setText(msg.title);
		viewHolder.time.setText(msg.createtime);
		return convertView;
	}

}
