/*
 * Binds product categories to list rows, each showing a title, a summary and an image queued on
 * the shared ImageLoader, and tracks one highlighted row. appendToList replaces the whole list and
 * setItem moves the highlight. Both call notifyDataSetChanged, so getView redraws the visible rows
 * and picks each background from the current selection index.
 */
package org.lanvebex.haishen.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductCategory;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;

public class ProductCateAdapter extends BaseAdapter {
	private static final String TAG = "ProductCateAdapter";

	/**
	 * Returns the selected row index, or -1 when none is selected; unlike getItem(int) it does not
	 * read the list.
	 */
	public int getItem() {
		return itemIndex;
	}

	/**
	 * Any int is accepted. A value other than -1 that matches no position leaves every row white.
	 */
	public void setItem(int item) {
		this.itemIndex = item;
		notifyDataSetChanged();
	}

	/**
	 * -1 means no selection; then getView gives rows the layout's background (none).
	 */
	private int itemIndex = -1;

	List<ProductCategory> mList = new ArrayList<ProductCategory>();

	/**
	 * Despite the name, the rows are replaced: the list is cleared and the caller's entries are
	 * copied in, so later changes to the caller's list are not seen. Null leaves the rows
	 * unchanged.
	 */
	public void appendToList(List<ProductCategory> mList) {
		if (mList == null) {
			return;
		}
		this.mList.clear();
		this.mList.addAll(mList);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCategory item = this.mList.get(position);
		ViewHolder holder = null;
		// With no row to recycle, a new one is inflated, its views are looked up once and the
		// holder is stored as the row's tag for later binds.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.product_cate_item, null);

			holder.title_ = (TextView) convertView
					.findViewById(R.id.tv_title_cate_item);

			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content_pro);

			holder.img = (ImageView) convertView.findViewById(R.id.iv_img);

			holder.top = convertView.findViewById(R.id.mark);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.title_.setText(item.getTitle());
		holder.content.setText(item.getSummary());
		String img_url = item.getImgUrl();
		// The literal text "null" counts as a missing URL, as do null and "", so no image load is
		// queued and the default picture is shown.
		if (img_url != null && !img_url.equals("null") && !img_url.equals("")) {
			Log.v(TAG, img_url + "--img_url");
			ImageLoader.getInstance(parent.getContext()).addTask(img_url,
					holder.img);
		} else {
			Log.v(TAG, img_url + "++img_url");
			holder.img.setImageResource(R.drawable.product_pic_default);
		}
		// Every row gets its background set because recycled views may still carry the highlight.
		if (itemIndex != -1) {
			// Example: with itemIndex 2, row 2 gets the round1 drawable and rows 0, 1 and 3 get
			// white.
			if (position == itemIndex) {
				convertView.setBackgroundResource(R.drawable.round1);
			} else {

				convertView.setBackgroundResource(android.R.color.white);
			}

		} else {
			convertView.setBackgroundResource(0);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView title_;
		public TextView content;
		public ImageView img;
		public View top;
	}
}
