/*
 * Shows shops as list rows with a title, phone, address and a thumbnail queued on the shared
 * ImageLoader. Data arrives through addData, which appends, or updata, which swaps in the caller's
 * list. Both notify the list, so getView rebinds the visible rows.
 */
package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.ShopInfo;

/**
 * 描述商户列表的Adapter
 */
public class ShopAdapter extends BaseAdapter {

	class ViewHolder {
		TextView title;
		TextView phone;
		TextView address;
		ImageView tag;
	}

	private List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
	private LayoutInflater inflater;

	/**
	 * Appends to whichever list is current, which after updata is the caller's own list; data must
	 * not be null.
	 */
	public void addData(List<ShopInfo> data) {

		shopInfos.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * The previous list is emptied first (unless it is the caller's list again), then the caller's
	 * list becomes the backing list, so later changes to it appear on the next redraw; null leaves
	 * an empty list.
	 */
	public void updata(List<ShopInfo> data) {
		if (shopInfos != data) {
			shopInfos.clear();
		}
		shopInfos = data != null ? data : new ArrayList<ShopInfo>();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null backing list counts as zero rows.
		return shopInfos != null ? shopInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position equal to the size returns Integer 1 instead of a shop. Any other out-of-range
		// position reaches List.get and throws.
		return (position != shopInfos.size()) ? shopInfos.get(position)
				: Integer.valueOf(1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		// The inflater is taken from the parent's context on every call and kept in the field.
		inflater = LayoutInflater.from(group.getContext());
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.conTitle);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.content);
			viewHolder.address = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tag = (ImageView) convertView.findViewById(R.id.tag);
			convertView.setTag(viewHolder);

			// 从Tag中获取ViewHolder
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShopInfo data = shopInfos.get(position);
		// The thumbnail URL is queued without a check on every bind, recycled rows included, so
		// each bind requests the current shop's image into this view.
		ImageLoader.getInstance(group.getContext()).addTask(data.thumburl,
				viewHolder.tag);
		viewHolder.title.setText(data.title);
		viewHolder.phone.setText(data.telphone);
		viewHolder.address.setText(data.address);

		return convertView;
	}

}
