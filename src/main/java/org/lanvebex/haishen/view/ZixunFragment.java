/*
 * Shows a fixed list of news items passed in through the constructor and opens ZiXunDetailActivity
 * with an item's id on tap. listview, view and mInflater are inherited from BaseListFragment, so
 * its onCreateView must run first, as it does at the top of this one. Refresh only calls onLoad,
 * and load-more with no more_url posts a message that runs onLoad through mHandler. MyAdapter
 * replaces its contents from the list and binds each row through a reused ViewHolder.
 */
package org.lanvebex.haishen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.ZiXunDetailActivity;
import org.lanvebex.haishen.cache.ImageLoader;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class ZixunFragment extends BaseListFragment {
	private static final String TAG = "ProductFragment";
	private List<ZixunList> itemlist = new ArrayList<ZixunList>();
	public Activity mActivity;
	private MyAdapter mAdapter;
	private String more_url ;
	// Created without a Looper argument, so it delivers to the looper of the thread that builds
	// the fragment; handleMessage ignores msg.what.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onLoad();
		}
	};
	int id;

	// The no-argument form leaves itemlist empty, id at 0 and mActivity null.
	public ZixunFragment() {

	}

	public ZixunFragment(Activity activity,List<ZixunList> items,int categoryId) {
		mActivity = activity;
		// Keeps the caller's list itself, not a copy.
		itemlist = items;
		id=categoryId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		listview.setXListViewListener(this);
		mAdapter = new MyAdapter();

		

		Log.v(TAG,id+"--------id");
		Log.v(TAG,itemlist.size()+"----size");
		mAdapter.appendToList(itemlist);
		listview.setAdapter(mAdapter);

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
 						int position, long id) {
System.out.println("点击---");
				
				// Position 1 maps to item 0 of mAdapter.
				ZixunList item = (ZixunList) mAdapter.getItem(position - 1);
				Intent detail = new Intent();
 				detail.setClass(mActivity, ZiXunDetailActivity.class);
 				detail.putExtra("id", item.getId());
 				
 				 
 				startActivity(detail);
				
			}
		});
		return view;
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		if (more_url == null || more_url.equals("")) {
			mHandler.sendEmptyMessage(1);
		} else {
			new Thread() {
				@Override
				public void run() {
					super.run();
				}
			}.start();
		}
	}

	public class MyAdapter extends BaseAdapter {

		List<ZixunList> mList = new ArrayList<ZixunList>();

	 

		/**
		 * Replaces rather than adds: it clears mList, then copies in the given items. A null list
		 * leaves it unchanged.
		 */
		public void appendToList(List<ZixunList> lists) {
			if (lists != null) {
				mList.clear();
				mList.addAll(lists);
				notifyDataSetChanged();
			}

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
			// The row position doubles as its id.
			return position;
		}

	 

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			ZixunList item = mList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.zixun_item, null);
				holder.title_ = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.img = (ImageView) convertView.findViewById(R.id.iv_img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title_.setText(item.getTitle());
			holder.content.setText(item.getDescription());
			holder.time.setText(item.getPublishtime());
		 
			String img_url = item.getThumburl();
			// Treats null, the text "null" and an empty string alike as no image.
			if (img_url == null || img_url.equals("null") || img_url.equals("")) {
				
				Log.v(TAG, img_url+"++img_url");
				holder.img.setVisibility(View.GONE);
			} else {
				Log.v(TAG, img_url+"--img_url");
				// Rows are recycled, so visibility is set in both branches; otherwise a reused row
				// could keep a hidden image.
				holder.img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(mActivity).addTask(img_url, holder.img);
			}

			return convertView;
		}
	}

	 
	static class ViewHolder {
		public TextView title_;
		public TextView content;
		public TextView time;
		public ImageView img;

	}

}
