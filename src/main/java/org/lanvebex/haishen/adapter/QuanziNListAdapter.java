package org.lanvebex.haishen.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Quanzin;

/**
 * 本行圈子帖子列表: QuanziNAdapter's rows with a collect button on each. A tap on the button
 * posts what=0, arg1=isCollect, arg2=id, obj=the button to the handler, which checks it once
 * collected.
 */
public class QuanziNListAdapter extends QuanziNAdapter {

	private Handler handler;

	public QuanziNListAdapter(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quanzi_list_item, null);
		}
		final Quanzin item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.publishtime);
		((TextView) convertView.findViewById(R.id.tv_commentnum)).setText(item.commentCount + "");
		// The check state is set on every bind because rows are recycled across items; isCollect 1
		// means collected.
		RadioButton rb = (RadioButton) convertView.findViewById(R.id.rb_collect);
		rb.setChecked(item.isCollect == 1);
		// A new listener on each bind replaces the previous item's, so a recycled row reports its
		// current item.
		rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the click has already checked the button: show the real state until the handler
				// reports the collect
				((RadioButton) v).setChecked(item.isCollect == 1);
				// Needs the non-null handler given to the constructor.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = item.isCollect;
				msg.arg2 = item.id;
				msg.obj = v;
				msg.sendToTarget();
			}
		});
		return convertView;
	}
}
