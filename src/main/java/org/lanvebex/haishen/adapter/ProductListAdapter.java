package org.lanvebex.haishen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;

/**
 * 商品列表的Adapter
 */
public class ProductListAdapter extends BaseAdapter {

	private List<ProList> data = new ArrayList<ProList>();

	/**
	 * 加载更多: 追加到当前列表后面
	 */
	public void appendToList(List<ProList> mList) {
		this.data.addAll(mList);
		this.notifyDataSetChanged();
	}

	/**
	 * 刷新: 替换当前列表
	 */
	public void updateData(List<ProList> mList) {
		this.data.clear();
		this.data.addAll(mList);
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
		TextView title;
		TextView content;
		TextView price;
		ImageView img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.product_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProList info = data.get(position);
		holder.title.setText(info.getTitle());
		holder.content.setText(info.getSummary());
		holder.price.setText(info.getPrice());
		// 缩略图取第一张, 没有时用 imgUrl
		String urls = info.getThumburl();
		if (urls != null && urls.contains("http")) {
			ImageLoader.getInstance(parent.getContext()).addTask(urls.split(",")[0], holder.img);
		} else if (info.imgUrl != null && !info.imgUrl.equals("")) {
			ImageLoader.getInstance(parent.getContext()).addTask(info.imgUrl, holder.img);
		}
		return convertView;
	}

}
