/*
 * Shows the logged-in user's shopping cart. It fetches the cart rows from the SaleCar service,
 * then loads each row's product details on a background task and binds both into a checkable list.
 * Ticking a row writes its product id, amount and unit price into arrays indexed by position and
 * updates the running count and total in the footer. The pay button passes those arrays and the
 * total to Delivery. A long press shows a row's delete button, which deletes that cart row on the
 * server and reloads the whole cart. The cart rows and the fetched products are matched by
 * position, so both lists must stay in the same order.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.Producs;
import org.lanvebex.haishen.entity.Products;
import org.lanvebex.haishen.entity.RequestVo;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import org.lanvebex.haishen.entity.SaleCar;
import org.lanvebex.haishen.entity.SaleCarInfo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.LogUtil;

public class SaleCarActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private ListView listView;
	private TextView sumprice;
	private ImageLoader loader;
	private TextView paycount;
	/**
	 * Number of rows ticked right now; the pay button refuses to go on while it is 0.
	 */
	private int count = 0;
	/**
	 * Cart rows from the last list response; index j matches the j-th product fetched by Asyn.
	 */
	private List<SaleCarInfo> infos = new ArrayList<SaleCarInfo>();
	/**
	 * Sum of amount × unit price over the ticked rows, kept up to date by the check listener:
	 * ticking a row with amount 2 at price 3.5 adds 7.0.
	 */
	private double totalprice=0.0 ;
	/**
	 * Filled by Asyn in the order of the product ids, so entry i holds the details for
	 * infos.get(i).
	 */
	private List<Producs> pdcList=new ArrayList<Producs>();
	/**
	 * ints, amounts and prices are indexed by list position and sent whole to Delivery; an
	 * unchecked row leaves 0 in its slot, so the arrays hold one entry a cart row with zeros between
	 * the picked items.
	 */
	private int[] ints=new int[50];
	private int[] amounts=new int[50];
	private double[] prices=new double[50];
	/**
	 * Cart-row ids by position, not product ids; the delete button sends the entry for its row.
	 */
	private int[] ids=new int[50];
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sale_car_activity);
		loader = ImageLoader.getInstance(this);
	}

	@Override
	protected void processLogic() {
		if(isLogin()){
			getSaleCar(USERID);
			if(count!=0){
				paycount.setOnClickListener(SaleCarActivity.this);
			}
		}
	}
	
	/**
	 * 获取商品信息
	 */
	private void getSaleCar(int userid) {
		// Builds a GET URL with cmd=list and FromId set to the given user id.
		final RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = new StringBuilder(getString(R.string.app_host)).append(
				"SaleCar").append("?UserName=")
				.append(getString(R.string.app_user_name)).append("&cmd=list")
				.append("&FromId=").append(userid).toString();
		LogUtil.d("get sale car info", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson=new Gson();
				// A null or empty response leaves the current list and selection untouched.
				if(response == null || response.equals(""))return;
				SaleCar info=gson.fromJson(response, SaleCar.class);
				if (info.ret == 0) {
					infos = info.data;
					// The new rows come unticked, so nothing is picked and the footer is as before
					// the first load; the old rows go at once, as they no longer match infos.
					count = 0;
					totalprice = 0.0;
					ints = new int[infos.size()];
					amounts = new int[infos.size()];
					prices = new double[infos.size()];
					ids = new int[infos.size()];
					listView.setAdapter(null);
					paycount.setText(getString(R.string.account));
					sumprice.setText("");
					if(infos.size()!=0){
						// Product ids are collected in cart order for Asyn, and each row's cart id
						// goes into ids at the same position for later deletion.
						Integer proId[] =new Integer[infos.size()];
						for (int j = 0; j < infos.size(); j++) {
							proId[j]=infos.get(j).productId;
							ids[j]=infos.get(j).id;
						}
						// A new empty list, so the task's appends start again at position 0.
						pdcList = new ArrayList<Producs>();
						new Asyn().execute(proId);
					}else{
						listView.setAdapter(null);
						Toast.makeText(SaleCarActivity.this, getString(R.string.empty_sale), Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					// A nonzero ret shows the server's message and keeps the old state.
					Toast.makeText(SaleCarActivity.this, info.msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 删除购物车中的商品
	 * @param id
	 */
	private void delSale(int id){
		final RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = new StringBuilder(getString(R.string.app_host)).append(
				"SaleCar").append("?UserName=")
				.append(getString(R.string.app_user_name)).append("&cmd=del")
				.append("&SaleCarId=").append(id).toString();
		LogUtil.d("del salecar url=", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson=new Gson();
				// With ret 0, the cart is reloaded, and getSaleCar then resets the selection and
				// totals; any other ret shows nothing.
				Result result=gson.fromJson(response, Result.class);
				if (result.ret == 0) {
					Toast.makeText(SaleCarActivity.this, getString(R.string.prmpt_delete_success),
							Toast.LENGTH_SHORT).show();
					if(isLogin()){
						getSaleCar(USERID);
						if(count!=0){
							paycount.setOnClickListener(SaleCarActivity.this);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_salecar:
			finish();
			break;
		case R.id.salepayoff:
			// Paying with no rows ticked only shows a prompt.
			if (count == 0) {
				Toast.makeText(this, getString(R.string.prmpt_add_shop),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(SaleCarActivity.this,
						Delivery.class);
				// The "ids" extra carries ints, the product ids of the ticked rows with 0 for
				// unticked ones, not the cart-row ids.
				intent.putExtra("ids", ints);
				intent.putExtra("amounts",amounts);
				intent.putExtra("price", prices);
				intent.putExtra("totalprice", totalprice);
				intent.putExtra("come", "salecar");
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_salecar);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_sale_car);
		sumprice = (TextView) findViewById(R.id.money_sale_car);
		paycount = (TextView) findViewById(R.id.salepayoff);
		// The listener is set here, so pay clicks reach onClick before any cart has loaded.
		paycount.setOnClickListener(this);
	}
	
	/**
	 * 获取购物车商品详细信息
	 */
	class Asyn extends AsyncTask<Integer, Integer, List<Producs>>{

		@Override
		protected List<Producs> doInBackground(Integer... params) {
			
			// Makes one blocking request per product id, in order, on the worker thread, and
			// appends each response's data to pdcList.
			for (int i = 0; i < params.length; i++) {
				String url=getString(R.string.app_host)+"Product"+"?cmd=get"+"&UserName=h11"+"&FromId="
						+USERID+"&ProductId="+params[i];
				Gson gson=new Gson();
				Products pdc=gson.fromJson(JsonGetFromHttp.GetDownloadJson(url), Products.class);
				pdcList.add(pdc.data);
			}
			return pdcList;
		}

		@Override
		protected void onPostExecute(final List<Producs> result) {
			super.onPostExecute(result);
			// Runs on the UI thread once every product has been fetched and binds them all at
			// once.
			MyAdapter adapter = new MyAdapter(SaleCarActivity.this, result);
			listView.setAdapter(adapter);
			
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					System.out.println(position);
					// The long press shows the delete button inside the pressed row and tags it
					// with the position, so its click can look up ids[position]; returning false
					// leaves the press unconsumed.
					Button button=(Button) arg1.findViewById(R.id.del_button);
					button.setVisibility(View.VISIBLE);
					button.setTag(position);
					button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							int position=(Integer) arg0.getTag();
							delSale(ids[position]);
						}
					});
					return false;
				}
			});
		}
		
	}
	class MyAdapter extends BaseAdapter {
		/**
		 * Holds the product details; amount and shop text for the same row are read from infos at
		 * the same position.
		 */
		private List<Producs> scinfo = new ArrayList<Producs>();

		public MyAdapter(Context context, List<Producs> scinfo) {
			this.context = context;
			this.scinfo = scinfo;
			inflater = LayoutInflater.from(context);
		}

		private Context context;
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			// A null list gives zero rows.
			return scinfo != null ? scinfo.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return scinfo.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.salecar_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.img);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.num = (TextView) convertView
						.findViewById(R.id.goods_count);
				viewHolder.shopTitle = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The loader fills the holder's image from the product's image URL.
			loader.addTask(scinfo.get(position).imgUrl, holder.img);
			holder.title.setText(scinfo.get(position).title);
			holder.price.setText(scinfo.get(position).price + "");
			holder.num.setText(infos.get(position).amount + "");
			// A reused row shows this item's tick; the old listener goes first so that it hears nothing.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(ints[position] != 0);
			// The position travels on the tag, so the listener reads the row that this view shows
			// now.
			holder.checkBox.setTag(position);
			
			// 商家名称从userName字段的JSON文本中截取
			String[] shopname = infos.get(position).userName
					.split("shop_title\":\"");
			// The text must contain the shop_title marker; otherwise split returns one element and
			// shopname[1] throws ArrayIndexOutOfBoundsException. With the marker, the shop name is
			// the text between it and the product_title key.
			String[] shopname2 = shopname[1].split("\",\"product_title\":");
			holder.shopTitle.setText(shopname2[0]);

			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int pst = (Integer) buttonView.getTag();
							// The unit price is parsed from the product's price string; a
							// non-numeric price throws NumberFormatException.
							double sigleprice=Double.parseDouble(scinfo.get(pst).price);
							if (isChecked) {
								System.out.println("number==" + pst);
								// Ticking fills this row's slots in the three arrays that go to
								// Delivery.
								ints[pst]=infos.get(pst).productId;
								count++;
								totalprice = totalprice+infos.get(pst).amount*sigleprice;
								prices[pst]=sigleprice;
								amounts[pst]=infos.get(pst).amount;
							} else {
								// Unticking subtracts the same amount × price that ticking added
								// and zeroes the row's slots.
								count--;
								totalprice=totalprice-infos.get(pst).amount*sigleprice;
								ints[pst]=0;
								amounts[pst]=0;
								prices[pst]=0.0;
							}
							// The footer shows the count in full-width parentheses and the total
							// followed by 元.
							paycount.setText(getString(R.string.account)+"（"+count+"）");
							sumprice.setText(totalprice+"元");
						}
					});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views; it is stored as the convertView tag so reused rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView price;
		TextView num;
		TextView shopTitle;
		CheckBox checkBox;
	}
}
