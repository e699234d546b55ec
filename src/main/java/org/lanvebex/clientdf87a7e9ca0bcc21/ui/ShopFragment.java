/*
 * Shows a paged list of shops, optionally filtered by category, in an XListView with
 * pull-to-refresh and pull-to-load-more. onCreateView, onRefresh and onLoadMore set PageNow and
 * isMore, then getData builds the request URL and starts an Async task. onPostExecute parses the
 * reply with Gson into a Shop and, depending on isMore, either appends the page to MyAdapter or
 * replaces its list. Every reply, parsed or not, ends in onLoad and hides the progress dialog that
 * onCreateView started. isMore and PageNow are shared between the callbacks and the task, so a
 * reply is handled using whichever mode was set last.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.entity.Shop;
import org.lanvebex.haishen.entity.ShopInfo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

public class ShopFragment extends Fragment implements
		XListView.IXListViewListener{
	/**
	 * -1 means no category; onCreateView overwrites it from the "cateId" argument, and getData
	 * adds CategoryID only when it is not -1.
	 */
	private int cateId=-1;
	private XListView listview;
	private MyAdapter adapter;
	private int PageNow=1;
	/**
	 * True while the latest request is a load-more, so onPostExecute appends instead of replacing
	 * and steps PageNow back when parsing yields nothing.
	 */
	private boolean isMore=false;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		((BaseActivity)getActivity()).startProgressDialog();
		// getArguments must be non-null here, so the fragment has to be created with a Bundle
		// holding "cateId".
		cateId=getArguments().getInt("cateId");
		listview=(XListView) view.findViewById(R.id.list_view);
		listview.setPullLoadEnable(true);  
		listview.setPullRefreshEnable(true);
		listview.setFocusable(true);
		listview.requestFocus();
		listview.setFocusableInTouchMode(true);
		listview.setXListViewListener(this);
		adapter=new MyAdapter();
		listview.setAdapter(adapter);
		PageNow=1;	
		// Page 1 is requested with isMore still false, so the first reply replaces the adapter's
		// empty list.
		getData(PageNow);
		return view;
	}

	private void getData(int num) {
		RequestVo vo=new RequestVo();
		if(cateId!=-1){
			// With cateId 3 and page 2, the query ends in "&PageSize=15&PageNow=2&CategoryID=3";
			// both branches fix the page size at 15.
			vo.requestUrl = getString(R.string.app_host)+"Shop?cmd=list&UserName="+getString(R.string.app_user_name)+"&PageSize=15&PageNow="+num+"&CategoryID="+cateId;
			LogUtil.d("TabFourActivity", "商铺分类----true----"+vo.requestUrl);
		}else{
			vo.requestUrl = getString(R.string.app_host)+"Shop?cmd=list&UserName="+getString(R.string.app_user_name)+"&PageSize=15&PageNow="+num;
			LogUtil.d("TabFourActivity", "商铺分类----false----"+vo.requestUrl);
		}
		vo.context=getActivity();
		new Async().execute(vo);
	}

	class Async extends AsyncTask<RequestVo, Integer, String>{
		@Override
		protected String doInBackground(RequestVo... params) {
			// Runs off the main thread; the cast requires postLoadJson to return a String or null.
			return (String) JsonGetFromHttp.postLoadJson(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson=new Gson();
			// A null or empty response body gives a null Shop.
			Shop shop = gson.fromJson(result, Shop.class);
			if(shop!=null){
				if(shop.data!=null){
					if(isMore){
						adapter.addData(shop.data);
					}else{
						adapter.updata(shop.data);
					}
					// An empty page removes the load-more footer, and any non-empty page adds it
					// back.
					if(shop.data.size()==0){
						listview.removeFooterView(listview.mFooterView);
					}else{
						listview.addFooterView(listview.mFooterView);
					}
					adapter.notifyDataSetChanged();
				}else{
					// A reply that parses but has no data list shows the toast_is_all message and
					// leaves the rows as they were.
					Toast.makeText(getActivity(), getString(R.string.toast_is_all), Toast.LENGTH_SHORT).show();
				}
				onLoad();
				((BaseActivity)getActivity()).stopProgressDialog();
				// The listener is replaced on every parsed reply; it reads the adapter at click
				// time, so it sees the current rows.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Intent intent=new Intent();
						intent.setClass(getActivity(), ShopDetailActivity.class);
						// Row positions count the pull-refresh header (position 0, no item), so
						// position 1 is item 0; the footer position maps to size(), where getItem
						// returns null.
						ShopInfo info=position==0?null:(ShopInfo) adapter.getItem(position-1);
						if(info != null){
							intent.putExtra("shopid", info.id);
							startActivity(intent);
						}
					}
				});
			}else{
				// A failed load-more asks for the same page next time.
				if(isMore){
					PageNow--;
				}
				onLoad();
				((BaseActivity)getActivity()).stopProgressDialog();
			}
		}
	}
	@Override
	public void onRefresh() {
		PageNow=1;
		isMore=false;
		getData(PageNow);
	}
	@Override
	public void onLoadMore() {
		// Incremented before the request; a failed reply steps it back.
		PageNow++;
		isMore=true;
		getData(PageNow);
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.stopLoadMore();
		listview.stopRefresh();
		// The list's last-refresh label is set to the current time once both the refresh and
		// load-more indicators have stopped.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  "); 
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate); 
		listview.setRefreshTime(time);
	}
	
	class MyAdapter extends BaseAdapter{
		/**
		 * Holds the rows shown; updata swaps in the caller's list object instead of copying its
		 * items.
		 */
		private List<ShopInfo> shopInfos=new ArrayList<ShopInfo>();

		/**
		 * Moves each item whose isTop is "1" to the front of the new page, then appends that page
		 * after the rows already shown. For a page [A, B*, C, D*] the page becomes [D*, B*, A, C],
		 * so later pinned items end up first. Every item's isTop must be non-null, because equals
		 * is called on it.
		 */
		private void addData(List<ShopInfo> data) {
			for(int i=0; i<data.size(); i++){
				ShopInfo info=data.get(i);
				if(info.isTop.equals("1")){
					// Removing at i and inserting at 0 shifts the earlier items right by one, so
					// index i still holds the moved item and the loop can simply continue.
					data.remove(i);
					data.add(0, info);
				}
			}
			shopInfos.addAll(data);
			notifyDataSetChanged();
		}
		
		/**
		 * Pins items the same way as addData, but the reordered page replaces the whole list,
		 * which is how a first load or a refresh resets the rows.
		 */
		public void updata(List<ShopInfo> data) {
			for(int i=0; i<data.size(); i++){
				ShopInfo info=data.get(i);
				if(info.isTop.equals("1")){
					data.remove(i);
					data.add(0, info);
				}
			}
			shopInfos.clear();
			shopInfos=data;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return shopInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Position size() is where the click handler's footer position lands; returning null
			// there lets the click be ignored.
			if(position==shopInfos.size()){
				return null;
			}else{
				return shopInfos.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are cached in a ViewHolder: the five child views are looked up once per
			// inflated row and reused when convertView is recycled.
			ViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.message_list_item, null);
				holder=new ViewHolder();
				holder.title=(TextView) convertView.findViewById(R.id.conTitle);
				holder.phone=(TextView) convertView.findViewById(R.id.content);
				holder.address=(TextView) convertView.findViewById(R.id.time);
				holder.tag=(ImageView) convertView.findViewById(R.id.tag);
				holder.top=(ImageView) convertView.findViewById(R.id.headline);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			ShopInfo data=shopInfos.get(position);
			// Queues the thumbnail load into the row's tag ImageView; a recycled row gets a new
			// task for its new item's URL.
			ImageLoader.getInstance(parent.getContext()).addTask(data.thumburl, holder.tag);
			holder.title.setText(data.title);
			holder.phone.setText(data.telphone);
			holder.address.setText(data.address);
			// The headline image is explicitly shown or hidden on every bind, so a recycled row
			// never keeps the previous item's pinned marker.
			if(data.isTop.equals("1")){
				holder.top.setVisibility(View.VISIBLE);
			}else{
				holder.top.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView title;
			TextView phone;
			TextView address;
			ImageView tag;
			ImageView top;
		}
	}
}
