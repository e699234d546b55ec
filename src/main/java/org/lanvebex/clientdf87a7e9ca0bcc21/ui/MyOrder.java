/*
 * Shows the signed-in user's orders in two tabs: orders with status 0 go into uninfo, orders with
 * status 1 go into overinfo, and orders with any other status are dropped. getData fetches the
 * list from the server only while both lists are empty; otherwise it just rebinds the list view to
 * the current tab's list. The radio group sets tabIndex and then calls getData. Tapping a row
 * opens OrderDetail with that order's id and status. The inner adapter shows one order per row and
 * totals the item amounts it parses from a JSON string stored in the order.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.MyOrderDetail;
import org.lanvebex.haishen.entity.MyOrderList;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.entity.UserInfo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 我的订单页面
 *
 */
public class MyOrder extends BaseActivity implements View.OnClickListener {
	private RadioGroup group;
	private ImageView back;
	private ListView listView;
	/**
	 * 0 selects the unpay tab and 1 the pay tab; the reply callback also reads it to decide
	 * whether to bind a new adapter or just notify the current one.
	 */
	private int tabIndex = 0;
	/**
	 * The adapters keep these same list objects, so clearing and refilling them in the reply
	 * callback changes what the bound adapter shows.
	 */
	private List<MyOrderDetail> overinfo = new ArrayList<MyOrderDetail>();
	private List<MyOrderDetail> uninfo = new ArrayList<MyOrderDetail>();
	private MyAdapter adapter;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.myorder_activity);
		startProgressDialog();
	}
	
	

	private void getData() {
		RequestVo vo = new RequestVo();
		vo.context = MyOrder.this;
		// The values are appended without escaping; with USERID 7 the URL is app_host followed by
		// OrderList?UserName=<app_user_name>&cmd=list&FromId=7.
		vo.requestUrl = new StringBuilder().append(getString(R.string.app_host))
				.append("OrderList").append("?UserName=")
				.append(getString(R.string.app_user_name)).append("&cmd=list")
				.append("&FromId=").append(USERID).toString();
		LogUtil.d("get order", vo.requestUrl);
		// Once either list holds an order, later tab switches reuse the lists and send no request.
		// If the server returns no order with status 0 or 1, every tab switch requests the list
		// again.
		if (overinfo.size() == 0 && uninfo.size() == 0) {
			getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response, boolean isFromCache) {
					Gson gson = new Gson();
					// A null or empty reply only closes the dialog, leaving the lists and the
					// adapter as they were.
					if (null == response || response.equals("")) {
						stopProgressDialog();
					} else {
						MyOrderList result = gson.fromJson(response,
								MyOrderList.class);
						stopProgressDialog();
						// A tab switched before the first reply sent a second request; each reply
						// refills the lists, so no order is listed twice.
						overinfo.clear();
						uninfo.clear();
						// Each order lands in at most one list, chosen by its status.
						for (int i = 0; i < result.data.size(); i++) {
							MyOrderDetail detail = result.data.get(i);
							if (detail.status == 1) {
								overinfo.add(detail);
							} else if (detail.status == 0) {
								uninfo.add(detail);
							}

						}
						
						// Only the unpaid tab is rebound here; the paid tab's adapter already holds
						// overinfo and is told that the list changed.
						if(tabIndex == 0) {
							adapter = new MyAdapter(MyOrder.this, uninfo);
							listView.setAdapter(adapter);
						} else {
							// On the pay tab, adapter is the one bound to overinfo by the code
							// after the request.
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		}

		// This binding runs at once, before any reply arrives, so the first load shows an empty
		// list until the callback rebinds or notifies.
		if (tabIndex == 0) {
			adapter = new MyAdapter(MyOrder.this, uninfo);
		} else if (tabIndex == 1) {
			adapter = new MyAdapter(MyOrder.this, overinfo);
		}
 listView.setAdapter(adapter);
		
	}

	@Override
	protected void processLogic() {
		if (isLogin()) {
			getData();
		}
		
		// group is assigned in findViewById, so it must have run before this point.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The first child is taken as the unpay button and the second as the pay button;
				// the checked tab turns GRAY and the other LTGRAY.
				RadioButton button = (RadioButton) group.getChildAt(0);
				RadioButton button2 = (RadioButton) group.getChildAt(1);
				switch (checkedId) {
				case R.id.unpay:
					button.setBackgroundColor(Color.GRAY);
					button2.setBackgroundColor(Color.LTGRAY);
					tabIndex = 0;
					getData();
					break;
				case R.id.pay:
					button2.setBackgroundColor(Color.GRAY);
					button.setBackgroundColor(Color.LTGRAY);
					tabIndex = 1;
					getData();
					break;
				default:
					break;
				}
			}

		});

	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_myorder_activity);
		back.setOnClickListener(this);
		group = (RadioGroup) findViewById(R.id.ordergroup);
		listView = (ListView) findViewById(R.id.listView_my_order);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// getItemAtPosition goes through the adapter's getItem, so the row's object is a
				// MyOrderDetail from the bound list.
				MyOrderDetail detailinfo = (MyOrderDetail) parent
						.getItemAtPosition(position);
				int orderId = detailinfo.id;
				Intent intent = new Intent(MyOrder.this, OrderDetail.class);
				intent.putExtra("orderid", orderId);
				intent.putExtra("status", detailinfo.status);
				MyOrder.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_myorder_activity) {
			finish();
		}
	}
	
	 /**
	  * Keeps the list it is given by reference, so the adapter and the activity share one list.
	  */
	 class MyAdapter extends BaseAdapter {
		 
			private Context context;
			private List<MyOrderDetail> infos = new ArrayList<MyOrderDetail>();
			private LayoutInflater inflater;
			private ImageLoader loader;

			public MyAdapter(Context context, List<MyOrderDetail> data) {
				infos = data;
				this.context = context;
				inflater = LayoutInflater.from(context);
				loader = ImageLoader.getInstance(context);

			}
			
			/**
			 * Appending here also grows the activity's overinfo or uninfo, because that is the
			 * list infos refers to.
			 */
			public void addData(List<MyOrderDetail> infos){
				this.infos.addAll(infos);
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
			public View getView(int positon, View convertView, ViewGroup group) {

				// A new row inflates its layout once and stores its views in a ViewHolder tag;
				// reused rows read them back from the tag.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.myorder_item, null);

					ViewHolder viewHolder = new ViewHolder();
					viewHolder.img = ((ImageView) convertView.findViewById(R.id.tag));
					viewHolder.title = ((TextView) convertView.findViewById(R.id.conTitle_myorder));
					viewHolder.date = ((TextView) convertView.findViewById(R.id.orderdate));
					viewHolder.number = ((TextView) convertView.findViewById(R.id.ordernumber));
					viewHolder.price = ((TextView) convertView.findViewById(R.id.ordersum));
					viewHolder.count = ((TextView) convertView.findViewById(R.id.ordercount));

					convertView.setTag(viewHolder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				String usString = infos.get(positon).userName;
				Gson gson = new Gson();
				// The order's userName field holds a JSON array of UserInfo. The count shown is
				// the sum of their amounts, so amounts 2 and 3 show 5, and the row image comes
				// from the first entry's thumbUrl.
				List<UserInfo> userInfos = gson.fromJson(usString,
						new TypeToken<LinkedList<UserInfo>>() {
						}.getType());
				int cout = 0;
				for (int i = 0; i < userInfos.size(); i++) {
					cout += userInfos.get(i).amount;
				}

				loader.addTask(userInfos.get(0).thumbUrl, holder.img);
				holder.title.setText(infos.get(positon).title);
				holder.date.setText(infos.get(positon).publishtime);
				holder.number.setText(infos.get(positon).orderno+"");
				holder.price.setText("￥"+infos.get(positon).totalPrice);
				holder.count.setText(cout+"");

				return convertView;
			}
			
			class ViewHolder {
				ImageView img;
				TextView title;
				TextView date;
				TextView number;
				TextView price;
				TextView count;
			}

		}


}
