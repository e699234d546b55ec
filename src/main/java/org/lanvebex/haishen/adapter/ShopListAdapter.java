/*
 * Shows shops as list rows, with the thumbnail on the left for even rows and on the right for odd
 * rows, and reports taps on a per-row collect button to the Handler given to the constructor.
 * addData and updata first move entries whose isTop is "1" to the front of the caller's list, then
 * either append that list or adopt it as the backing list. The click listener reads the row index
 * from the button's tag, and getView resets that tag on each bind.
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

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.ShopInfo;

public class ShopListAdapter extends BaseAdapter {

	private Handler handler;
	private List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();

	class ViewHolder {
		TextView title;
		TextView phone;
		TextView address;
		ImageView img_left;
		ImageView img_right;
		RadioButton rb;
	}

	public ShopListAdapter(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The caller's list is reordered in place, and no entry's isTop may be null. Moving entry i to
	 * index 0 shifts entries 0..i-1 up by one and leaves i+1 in place, so each entry is checked
	 * once. Example: A, B(top), C, D(top) becomes B, A, C, D at i=1, then D, B, A, C at i=3, so
	 * top entries end up in reverse order.
	 */
	public void addData(List<ShopInfo> data) {
		for (int i = 0; i < data.size(); i++) {
			ShopInfo shop = data.get(i);
			if (shop.isTop.equals("1")) {
				data.remove(i);
				data.add(0, shop);
			}
		}
		shopInfos.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Same reordering as addData, then the old list is emptied (unless it is the caller's list
	 * again) and the caller's list becomes the backing list.
	 */
	public void updata(List<ShopInfo> data) {
		for (int i = 0; i < data.size(); i++) {
			ShopInfo shop = data.get(i);
			if (shop.isTop.equals("1")) {
				data.remove(i);
				data.add(0, shop);
			}
		}
		if (shopInfos != data) {
			shopInfos.clear();
		}
		shopInfos = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shopInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// A position equal to the size returns Integer 0 instead of a shop. Other out-of-range
		// positions throw from List.get.
		return (position != shopInfos.size()) ? shopInfos.get(position)
				: Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(group.getContext()).inflate(
					R.layout.shop_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_left_title);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.tv_addr);
			viewHolder.img_left = (ImageView) convertView
					.findViewById(R.id.iv_left_img);
			viewHolder.img_right = (ImageView) convertView
					.findViewById(R.id.iv_right_img);
			viewHolder.rb = (RadioButton) convertView
					.findViewById(R.id.rb_collect);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag is reset on every bind, so a recycled row's listener reads its current position.
		viewHolder.rb.setTag(Integer.valueOf(position));
		if (position % 2 == 0) {
			viewHolder.img_right.setVisibility(View.GONE);
			viewHolder.img_left.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img_left.setVisibility(View.GONE);
			viewHolder.img_right.setVisibility(View.VISIBLE);
		}
		// The button is hidden, and because isCollect is fixed at 0 it is always left unchecked.
		viewHolder.rb.setVisibility(View.GONE);
		int isCollect = 0;
		if (isCollect == 1) {
			viewHolder.rb.setChecked(true);
		} else {
			viewHolder.rb.setChecked(false);
		}
		viewHolder.rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = Integer.valueOf(v.getTag().toString());
				// The message carries what=0, arg1=0, the shop id in arg2 and the tapped button in
				// obj. It is handled on the Handler's own thread.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = 0;
				msg.arg2 = shopInfos.get(index).id;
				msg.obj = v;
				msg.sendToTarget();
			}
		});
		ShopInfo data = shopInfos.get(position);
		// Both image views are loaded with the same thumbnail, whichever one is visible.
		ImageLoader.getInstance(group.getContext()).addTask(data.thumburl,
				viewHolder.img_left);
		ImageLoader.getInstance(group.getContext()).addTask(data.thumburl,
				viewHolder.img_right);
		viewHolder.title.setText(data.title);
		viewHolder.phone.setText(data.telphone);
		viewHolder.address.setText(data.address);

		return convertView;
	}

}
