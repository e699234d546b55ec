/*
 * Shows supply products as list rows with a title, summary, price and a thumbnail that switches
 * sides by row parity, and forwards taps on a hidden collect button to the constructor's Handler.
 * Rows come from appendToList, which extends the backing list, or from updateData, which swaps in
 * the caller's list. getView takes the image URL from the product's comma-separated thumbnail
 * string and falls back to its imgUrl field.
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

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;

public class SupplyListAdapter extends BaseAdapter {

	private Handler handler;

	List<ProList> data = new ArrayList<ProList>();

	public SupplyListAdapter(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Appends to the current backing list, which after updateData is the caller's list; mList must
	 * not be null.
	 */
	public void appendToList(List<ProList> mList) {
		this.data.addAll(mList);
		this.notifyDataSetChanged();
	}

	/**
	 * The old list is emptied (unless it is the caller's list again), then the caller's list is
	 * kept as the backing list.
	 */
	public void updateData(List<ProList> mList) {
		// mList must not be null, since getCount and getItem call the backing list directly.
		if (this.data != mList) {
			this.data.clear();
		}
		this.data = mList;

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public TextView title_;
		public TextView content;
		public TextView tv_price;
		public ImageView img_left;
		public ImageView img_right;

		public RadioButton rb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.supply_list_item, null);

			holder.title_ = (TextView) convertView
					.findViewById(R.id.tv_left_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_conten);
			holder.img_left = (ImageView) convertView
					.findViewById(R.id.iv_left_img);
			holder.img_right = (ImageView) convertView
					.findViewById(R.id.iv_right_img);
			holder.rb = (RadioButton) convertView.findViewById(R.id.rb_collect);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is reset on every bind, so the click listener reads the row's current position
		// and not the one a recycled row first showed.
		holder.rb.setTag(Integer.valueOf(position));
		if (position % 2 == 0) {
			holder.img_right.setVisibility(View.GONE);
			holder.img_left.setVisibility(View.VISIBLE);
		} else {
			holder.img_left.setVisibility(View.GONE);
			holder.img_right.setVisibility(View.VISIBLE);
		}
		// The button is hidden, and because isCollect is fixed at 0 it is always left unchecked.
		holder.rb.setVisibility(View.GONE);
		int isCollect = 0;
		if (isCollect == 1) {
			holder.rb.setChecked(true);
		} else {
			holder.rb.setChecked(false);
		}
		holder.rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = Integer.valueOf(v.getTag().toString());
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = 0;
				// arg2 holds the product id from getId. what and arg1 are both 0, and obj is the
				// tapped button.
				msg.arg2 = data.get(index).getId();
				msg.obj = v;
				msg.sendToTarget();
			}
		});

		ProList info = data.get(position);

		holder.title_.setText(info.getTitle());
		holder.content.setText(info.getSummary());
		holder.tv_price.setText(info.getPrice());

		// The thumbnail string must not be null. Only its first comma-separated entry is used, and
		// only when the whole string contains "http". For example, "a.jpg,b.jpg" has no such text,
		// so imgUrl is tried instead; if imgUrl is null or empty, neither view gets a new load.
		String urls = info.getThumburl();
		String[] url = urls.split(",");
		if (url.length > 0 && urls.contains("http")) {
			ImageLoader.getInstance(parent.getContext()).addTask(url[0],
					holder.img_left);
			ImageLoader.getInstance(parent.getContext()).addTask(url[0],
					holder.img_right);
		} else if (info.imgUrl != null && !info.imgUrl.equals("")) {
			ImageLoader.getInstance(parent.getContext()).addTask(info.imgUrl,
					holder.img_left);
			ImageLoader.getInstance(parent.getContext()).addTask(info.imgUrl,
					holder.img_right);
		}

		return convertView;
	}

}
