/*
 * Shows news items as list rows with a title, a description and a thumbnail that switches sides by
 * row parity, plus a hidden collect button whose checked state follows each item's isCollect.
 * appendToList replaces the rows, and addMoredata appends rows and reorders them. Tapping the
 * button for an item not yet collected sends a message to the constructor's Handler; otherwise
 * only a toast appears.
 */
package org.lanvebex.haishen.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;

public class ZixunListAdapter1 extends BaseAdapter {
	public static final String TAG = "ZixunListAdapter";

	private Handler handler;

	public ZixunListAdapter1(Handler handler) {
		this.handler = handler;
	}

	List<ZixunList> mList = new ArrayList<ZixunList>();

	/**
	 * Despite the name, the rows are replaced: the list is cleared and the caller's entries are
	 * copied in. Null leaves the rows unchanged.
	 */
	public void appendToList(List<ZixunList> mList) {
		if (mList == null) {
			return;
		}
		this.mList.clear();

		this.mList.addAll(mList);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends, then moves entries whose isTop is "0" to the front, keeping their order; isTop must
	 * not be null.
	 */
	public void addMoredata(List<ZixunList> moredata) {

		// moredata must not be null. Example: A(0), B and C(0) become A, C, B, because front
		// counts the entries already moved.
		this.mList.addAll(moredata);

		int front = 0;
		for (int i = 0; i < mList.size(); i++) {
			ZixunList item = mList.get(i);
			if (item.isTop.equals("0")) {
				mList.remove(i);
				mList.add(front++, item);

			}
		}
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ZixunList item = this.mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixun_list_item, null);
			holder.title_ = (TextView) convertView.findViewById(R.id.tv_left_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_conten);
			holder.img_left = (ImageView) convertView.findViewById(R.id.iv_left_img);
			holder.img_right = (ImageView) convertView.findViewById(R.id.iv_right_img);
			holder.rb = (RadioButton) convertView.findViewById(R.id.rb_collect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rb.setVisibility(View.GONE);
		// The position tag serves twice: findViewWithTag below finds this button by it, and the
		// click listener reads the row index from it.
		holder.rb.setTag(Integer.valueOf(position));
		if (position % 2 == 0) {
			holder.img_right.setVisibility(View.GONE);
			holder.img_left.setVisibility(View.VISIBLE);
		} else {
			holder.img_left.setVisibility(View.GONE);
			holder.img_right.setVisibility(View.VISIBLE);
		}
		int isCollect = mList.get(position).getIsCollect();
		// findViewWithTag boxes position and checks the row itself first, whose tag is the holder,
		// then its children, so btn is the button tagged above.
		RadioButton btn = (RadioButton) convertView.findViewWithTag(position);

		if (isCollect == 1) {
			btn.setChecked(true);
		} else {
			btn.setChecked(false);
		}
		// The final copy lets the anonymous listener reach this row's holder.
		final ViewHolder holder1 = holder;
		holder.rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click has already checked the button, so the item's flag tells: one not yet
				// collected sends what=0, the flag in arg1 and the id in arg2; else only a toast.
				if (mList.get(Integer.valueOf(v.getTag().toString())).getIsCollect() != 1) {
					// The button is unchecked again at once, so a tap alone does not leave it
					// checked; getView sets it from isCollect on the next bind.
					holder1.rb.setChecked(false);
					int index = Integer.valueOf(v.getTag().toString());

					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.arg1 = mList.get(index).getIsCollect();
					msg.arg2 = mList.get(index).getId();
					msg.obj = v;
					msg.sendToTarget();

				} else {
					Toast.makeText(parent.getContext(), "已收藏", Toast.LENGTH_SHORT).show();
				}

			}
		});

		holder.title_.setText(item.getTitle());
		holder.content.setText(item.getDescription());
		String img_url = item.getThumburl();
		// Null, "" and the literal "null" skip the load, so a recycled row keeps whatever image it
		// last showed.
		if (img_url != null && !img_url.equals("null") && !img_url.equals("")) {
			ImageLoader.getInstance(parent.getContext()).addTask(img_url, holder.img_left);
			ImageLoader.getInstance(parent.getContext()).addTask(img_url, holder.img_right);
		}
		return convertView;
	}

	public void changCollect(int id) {
	}

	class ViewHolder {
		public TextView title_;
		public TextView content;
		public TextView time;
		public ImageView img_left;
		public ImageView img_right;
		public RadioButton rb;

		public View top;
	}
}
