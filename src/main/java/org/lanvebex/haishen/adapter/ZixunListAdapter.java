/*
 * Lists news items with title, description, time and an optional thumbnail. appendToList replaces
 * every row with a new list and ignores null, while addMoredata appends a page; both notify the
 * list. getView reuses rows through a ViewHolder tag and hands any thumbnail URL to ImageLoader
 * together with the row's ImageView.
 */
package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;

/**
 * 资讯列表: title, summary, time and thumbnail per row.
 */
public class ZixunListAdapter extends BaseAdapter {

	List<ZixunList> mList = new ArrayList<ZixunList>();

	public void appendToList(List<ZixunList> mList) {
		if (mList == null) {
			return;
		}
		this.mList.clear();
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	/**
	 * 加载更多: appends the page.
	 */
	public void addMoredata(List<ZixunList> moredata) {
		// moredata must not be null, unlike the argument of appendToList, which returns early on
		// null.
		this.mList.addAll(moredata);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixun_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZixunList item = mList.get(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getDescription());
		holder.time.setText(item.getPublishtime());
		String img_url = item.getThumburl();
		// The literal text "null" counts as no thumbnail, as do null and an empty string. In those
		// cases the row hides the image and its space collapses.
		if (img_url == null || img_url.equals("null") || img_url.equals("")) {
			holder.img.setVisibility(View.GONE);
		} else {
			// Set back to VISIBLE because this row may be a recycled one whose image an earlier
			// item hid.
			holder.img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance(parent.getContext()).addTask(img_url, holder.img);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
		ImageView img;
	}
}
