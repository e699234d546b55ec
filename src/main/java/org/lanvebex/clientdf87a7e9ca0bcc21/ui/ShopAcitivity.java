/*
 * Shows one shop category as a paged, pull-to-refresh list and opens a shop's detail page when a
 * row is tapped. loadViewLayout reads the category id, title and size from the launching intent.
 * findViewById fills the title bar and sets up the list, and processLogic attaches the adapter and
 * requests the first page. Each request builds a URL from curPage and the category id and runs it
 * on Asyn, whose result replaces the list, or is appended to it when isMore is set. onRefresh and
 * onLoadMore set curPage and isMore before each request, and the adapter reports collect taps
 * through handler.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanvebex.haishen.adapter.ShopListAdapter;
import org.lanvebex.haishen.entity.Shop;
import org.lanvebex.haishen.entity.ShopInfo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("HandlerLeak")
public class ShopAcitivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {
	/**
	 * Sent as PageNow; it starts at 1, is reset to 1 by refresh and goes up by one before each
	 * load-more request.
	 */
	private int curPage = 1;
	private XListView mXListView;
	private ShopListAdapter adapter;
	/**
	 * Collect flag of the last tapped row, taken from the handler message: 0 leads to a collect
	 * attempt, 1 to the already-collected toast.
	 */
	private int isCollect;
	private int id;
	private String title;
	private String size;
	private View header;

	/**
	 * Given to ShopListAdapter, which can post to it; a message with what 0 carries the row's
	 * collect flag in arg1, its id in arg2 and its RadioButton in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isCollect = msg.arg1;
				int curId = msg.arg2;
				// Users who are not logged in are sent to the VIP screen instead of collecting.
				if (!isLogin()) {
					startActivity(new Intent(ShopAcitivity.this,
							VIPactivity.class));
				} else if (isCollect == 0) {
					AddSomeMethod add = new AddSomeMethod(ShopAcitivity.this,
							ShopAcitivity.this);
					// The button is checked and the flag set only when addCollect reports success.
					if (add.addCollect(1, curId)) {
						isCollect = 1;
						RadioButton btn = (RadioButton) msg.obj;
						btn.setChecked(true);
					}
				} else if (isCollect == 1) {
					Toast.makeText(ShopAcitivity.this,
							getString(R.string.toast_collected),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * True while the pending request is a load-more, so its rows are appended instead of replacing
	 * the list.
	 */
	private boolean isMore = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zixun1);
		startProgressDialog();
		// Is -1 when no id extra was passed, and is then still sent as CategoryID.
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");
		size = getIntent().getStringExtra("size");
	}

	@Override
	protected void processLogic() {
		adapter = new ShopListAdapter(handler);
		mXListView.setAdapter(adapter);
		// Needs mXListView, so findViewById must already have run.
		getListdata(id);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title_text);
		TextView tv_size = (TextView) findViewById(R.id.tv_title_size);
		tv_title.setText(title);
		tv_size.setText(size);
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);

		header = LayoutInflater.from(this).inflate(R.layout.top_header_shop,
				null);
		mXListView.addHeaderView(header);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adapter index is position minus 2, so the first two list positions are treated
				// as non-data rows, one of them being the header inflated above.
				if (position > 1) {
					ShopInfo info = (ShopInfo) adapter.getItem(position - 2);
					Intent intent = new Intent();
					intent.setClass(ShopAcitivity.this,
							ShopDetailActivity.class);
					intent.putExtra("shopid", info.id);
					startActivity(intent);
				}
			}
		});
	}

	private void getListdata(int id) {
		// Asks for 15 shops per page; for example curPage 2 and id 7 give PageNow=2&CategoryID=7.
		String url = getString(R.string.app_host) + "Shop?"
				+ "cmd=list&UserName="
				+ getString(R.string.app_user_name)
				+ "&PageSize=15&PageNow="
				+ curPage
				+ "&CategoryID="
				+ id;
		LogUtil.d("TabFourActivity", "商铺分类----true----" + url);
		new Asyn().execute(url);
	}

	class Asyn extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return JsonGetFromHttp.GetDownloadJson(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			Shop shop = gson.fromJson(result, Shop.class);
			// A null parse result leaves the list as it is.
			if (shop != null) {
				if (shop.data != null) {
					if (isMore) {
						adapter.addData(shop.data);
					} else {
						adapter.updata(shop.data);
					}
					// An empty page removes the list footer so no further loading is offered; any
					// non-empty page adds it back.
					if (shop.data.size() == 0) {
						mXListView
								.removeFooterView(mXListView.mFooterView);
					} else {
						mXListView.addFooterView(mXListView.mFooterView);
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(ShopAcitivity.this,
							getString(R.string.toast_is_all),
							Toast.LENGTH_SHORT).show();
				}
			} else if (isMore) {
				// A failed load-more asks for the same page next time.
				curPage -= 1;
			}

			// Runs on every outcome so the list's refresh and load-more indicators and the
			// progress dialog always stop.
			onLoad();
			stopProgressDialog();
		}
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		curPage = 1;
		isMore = false;
		getListdata(id);
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		// From page 3 this requests page 4; if that request yields nothing parseable,
		// onPostExecute puts curPage back to 3.
		curPage += 1;
		isMore = true;
		getListdata(id);
	}

	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		// Stamps the list with the current local date and time as the last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");     
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
		String time = formatter.format(curDate);   
		mXListView.setRefreshTime(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;

		default:
			break;
		}
	}

}
