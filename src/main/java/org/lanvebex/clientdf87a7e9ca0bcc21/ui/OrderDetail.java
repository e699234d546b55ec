/*
 * Shows the items of one order, whose id and status arrive as intent extras from MyOrder. getData
 * requests the order's items, adds up price times amount into orderTotal, shows that sum and binds
 * the adapter. processLogic sets the status text from the status code. The payoff button passes
 * orderid and orderTotal on to PayStyleChoose. Each row's title, image URL and unit price are cut
 * out of text stored in the item's userName field.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.OrderDetailReturn;
import org.lanvebex.haishen.entity.OrderDetailReturnInfo;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 订单详情
 *
 */
public class OrderDetail extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView statusTextView;
	private TextView totalmoney;
	private TextView payoff;
	private int status;
	private int orderid;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Starts at 0 and grows only in the reply callback, so a payoff tap before the reply arrives
	 * passes 0 as the money.
	 */
	private double orderTotal = 0;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.myorder_detail_activity);
		startProgressDialog();
		// A missing extra reads as 0, and status 0 then shows the no_manage text.
		status = getIntent().getIntExtra("status", 0);
		orderid = getIntent().getIntExtra("orderid", 0);
	}
	
	
	private void getData() {
		RequestVo vo = new RequestVo();
		vo.context = OrderDetail.this;
		vo.requestUrl = new StringBuilder()
				.append(getString(R.string.app_host)).append("OrderList")
				.append("?UserName=").append(getString(R.string.app_user_name))
				.append("&cmd=get")
				.append("&OrderListId=").append(orderid).toString();
		
		LogUtil.d("get order detail", vo.requestUrl);
		
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson = new Gson();
				stopProgressDialog();
				if(null != response && !response.equals("")) {
				OrderDetailReturn detail = gson.fromJson(response, OrderDetailReturn.class);
				for (int i = 0; i < detail.data.size(); i++) {
					// For example, items priced 12.5 with amount 2 and 3.0 with amount 1 give
					// 28.0, shown as "28.0" followed by the yuan string.
					orderTotal += detail.data.get(i).price * detail.data.get(i).amount;
				}
				totalmoney.setText(orderTotal+getString(R.string.yuan));
				adapter = new MyAdapter(OrderDetail.this, detail.data);
				
				listView.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		if(isLogin()){
			getData();
		}
		
		// Status codes other than 0 to 3 leave the text as the layout set it.
		switch (status) {
		case 0:
			statusTextView.setText(getString(R.string.no_manage));
			break;
		case 1:
			statusTextView.setText(getString(R.string.managed));

			break;
		case 2:
			statusTextView.setText(getString(R.string.completed));

			break;
		case 3:
			statusTextView.setText(getString(R.string.cancled));

			break;
		}
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_myorder_detail);
		back.setOnClickListener(this);
		statusTextView = (TextView) findViewById(R.id.status);
		totalmoney = (TextView) findViewById(R.id.money);
		payoff = (TextView) findViewById(R.id.payoff);
		payoff.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_my_order_detail);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_myorder_detail) {
			finish();
		} else if (v.getId() == R.id.payoff) {
			Intent intent = new Intent(OrderDetail.this,PayStyleChoose.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("money", orderTotal);
			startActivity(intent);
		}
	}

	
	 class MyAdapter extends BaseAdapter {
		 
			private Context context;
			private List<OrderDetailReturnInfo> infos = new ArrayList<OrderDetailReturnInfo>();
			private LayoutInflater inflater;
			private ImageLoader loader;

			public MyAdapter(Context context, List<OrderDetailReturnInfo> data) {
				infos = data;
				this.context = context;
				inflater = LayoutInflater.from(context);
				loader = ImageLoader.getInstance(context);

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

				if (convertView == null) {
					convertView = inflater.inflate(R.layout.order_detail_item, null);
					ViewHolder viewHolder = new ViewHolder();
					viewHolder.img = ((ImageView) convertView.findViewById(R.id.tag));
					viewHolder.title = ((TextView) convertView.findViewById(R.id.conTitle));
					viewHolder.summoney = ((TextView) convertView.findViewById(R.id.ordersum));
					viewHolder.number = ((TextView) convertView.findViewById(R.id.ordernumber));
					viewHolder.price = ((TextView) convertView.findViewById(R.id.orderprice));
					viewHolder.count = ((TextView) convertView.findViewById(R.id.ordercount));
					viewHolder.totalmoney = ((TextView) convertView.findViewById(R.id.ordertotal));

					convertView.setTag(viewHolder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				String userName = infos.get(positon).userName;
				String[] urlOne = userName.split(",\"product_pic\":");
				String[] urlTwo = urlOne[1].split(",\"product_price\":");
				String[] titleOne = urlOne[0].split(",\"product_title\":");
						
				// Removing the braces and quotes leaves 12.5, which parseDouble below needs as a
				// plain number.
				String priceOne = urlTwo[1].replace("}", "").replace("\"", "");
				loader.addTask(urlTwo[0], holder.img);
				holder.title.setText(titleOne[1]);
				holder.price.setText(priceOne);
				holder.number.setText(infos.get(positon).amount+"");
				
				double price_item = Double.parseDouble(priceOne);
				// The row total is unit price times amount; 12.5 with amount 2 shows ￥25.0 in both
				// the summoney and totalmoney fields. The number and count fields both show the
				// amount.
				double money = price_item*infos.get(positon).amount;
				holder.summoney.setText("￥"+money);
				holder.count.setText(infos.get(positon).amount+"");
				holder.totalmoney.setText("￥"+money);
				return convertView;
			}
			
			class ViewHolder {
				ImageView img;
				TextView title;
				TextView summoney;
				TextView number;
				TextView price;
				TextView count;
				TextView totalmoney;
			}

		}

}
