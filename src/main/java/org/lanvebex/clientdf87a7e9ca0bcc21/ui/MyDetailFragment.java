/*
 * Lists one shop's products in a pull-to-refresh XListView; the shop comes from the "shopid"
 * argument. Each getData call builds the URL for page PageNow with 10 items and runs an Asyn task.
 * onRefresh resets to page 1 and replaces the rows, and onLoadMore moves to the next page and
 * appends. PageNow and isMore are shared between these callbacks and the task, which reads isMore
 * when it is created.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.ShopProduct;
import org.lanvebex.haishen.entity.ShopProductInfo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.view.XListView;

public class MyDetailFragment extends Fragment implements XListView.IXListViewListener {

	private XListView listView;
	private int shopId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		((BaseActivity) getActivity()).startProgressDialog();
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFocusable(true);
		listView.requestFocus();
		listView.setFocusableInTouchMode(true);
		listView.setXListViewListener(this);
		adapter = new MyAdapter(getActivity());
		listView.setAdapter(adapter);
		PageNow = 1;
		// The fragment must be created with arguments; a missing "shopid" key gives 0.
		shopId = getArguments().getInt("shopid");
		getData();
		listView.setAdapter(adapter);
		return view;
	}

	private MyAdapter adapter;

	/**
	 * Example: with shopId 5 and PageNow 2 the URL ends "&ShopId=5&PageNow=2&PageSize=10".
	 */
	private void getData() {
		String url = getString(R.string.app_host)
				+ "Product"
				+ "?cmd=list&UserName="
				+ getString(R.string.app_user_name)
				+ "&ShopId="
				+ shopId
				+ "&PageNow="
				+ PageNow
				+ "&PageSize=" + 10;
		// The download runs off the main thread and onPostExecute runs back on the UI thread.
		new Asyn().execute(url);
	}

	class Asyn extends AsyncTask<String, Integer, String> {
		// Taken when the request starts, so a refresh while a load more is pending keeps each apart.
		private boolean more = isMore;

		@Override
		protected String doInBackground(String... params) {
			// Returns the raw JSON text for onPostExecute to parse.
			return JsonGetFromHttp.GetDownloadJson(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			ShopProduct dataProduct = gson.fromJson(result, ShopProduct.class);
			if (dataProduct != null && dataProduct.data != null) {
				// Fewer than 10 items means the last page, so the footer is removed to stop
				// further loading; a full page of 10 keeps it.
				if (dataProduct.data.size() < 10) {
					listView.removeFooterView(listView.mFooterView);
				} else {
					listView.addFooterView(listView.mFooterView);
				}
				// Load more appends to the current rows; a first load or a refresh replaces them.
				if (more) {
					adapter.addData(dataProduct.data);
				} else {

					adapter.updateData(dataProduct.data);
				}
				// Stops both the refresh and load-more indicators and stamps the refresh time.
				onLoad();
				// The click listener is set again after each successful load.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position counts the list header, so shift by one
						startActivity(new Intent(getActivity(),
								ProductDetailActivity.class).putExtra("id",
								((ShopProductInfo) adapter.getItem(position - 1)).id));
					}
				});
			} else {
				// When the reply cannot be parsed or has no data, the indicators stop and the
				// footer is removed.
				onLoad();
				listView.removeFooterView(listView.mFooterView);
			}
		}

	}

	@Override
	public void onRefresh() {
		PageNow = 1;
		isMore = false;
		getData();
	}

	private boolean isMore;

	@Override
	public void onLoadMore() {
		// Example: after the first load PageNow goes from 1 to 2, and the rows from that page are
		// appended.
		PageNow++;
		isMore = true;
		getData();
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// Formats the current time as year, month, day and hh:mm:ss, shown as the last refresh
		// time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		listView.setRefreshTime(time);
	}

	/**
	 * 1-based page number sent with each request.
	 */
	private int PageNow = 1;

	/**
	 * Product rows reuse message_list_item; the view with id time holds the price.
	 */
	class MyAdapter extends BaseAdapter {
		private List<ShopProductInfo> infos = new ArrayList<ShopProductInfo>();
		private LayoutInflater inflater;
		private ImageLoader loader;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			loader = ImageLoader.getInstance(context);
		}

		/**
		 * Adds the page to the end of the current rows and redraws the list.
		 */
		public void addData(List<ShopProductInfo> data) {
			infos.addAll(data);
			notifyDataSetChanged();
		}

		/**
		 * The list passed in becomes the adapter's list, so later addData calls append to it.
		 */
		public void updateData(List<ShopProductInfo> data) {
			infos.clear();
			infos = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return infos != null ? infos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.message_list_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.conTitle);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.tag = (ImageView) convertView.findViewById(R.id.tag);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				ShopProductInfo data = infos.get(position);
                // 选取第一张图片
                String url = data.thumburl;
                if(url.contains(",")){
                	url = url.split(",")[0];
                }
				
				loader.addTask(url, holder.tag);
				holder.title.setText(data.title);
				holder.content.setText(data.summary);
				holder.price.setText(data.price);
				// The price is red with price_icon at its left; setCompoundDrawables uses the
				// drawable's bounds, so they are set to its minimum size first.
				holder.price.setTextColor(Color.RED);
				Drawable img = convertView.getResources().getDrawable(
						R.drawable.price_icon);
				img.setBounds(0, 0, img.getMinimumWidth(),
						img.getMinimumHeight());
				holder.price.setCompoundDrawables(img, null, null, null);
			}

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView content;
			TextView price;
			TextView website;
			ImageView tag;

		}
	}

}
