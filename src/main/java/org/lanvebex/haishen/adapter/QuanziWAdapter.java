package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziCateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐圈子(圈外分类)列表: one category name per row.
 */
public class QuanziWAdapter extends BaseAdapter {

	private List<QuanziCateInfo> mList = new ArrayList<QuanziCateInfo>();

	/**
	 * Replaces the rows: the category list always comes whole (no paging), both from the server
	 * and from QuanziActivity's cache.
	 */
	public void addData(List<QuanziCateInfo> data) {
		mList.clear();
		mList.addAll(data);
		// Notifies on every call, so a cached list and then the server list each redraw the rows.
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

	/**
	 * One text per row, found again on each bind since there is no holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quanzi_cate_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_cname)).setText(mList.get(position).cname);
		return convertView;
	}
}
