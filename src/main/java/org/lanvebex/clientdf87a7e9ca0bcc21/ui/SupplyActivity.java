/*
 * Lists the products of one category, given by id along with a title and size, in an XListView
 * with an extra inflated header, 20 per page. The hooks run in order: loadViewLayout reads the
 * intent extras, findViewById fills the title bar and wires the list, and processLogic creates the
 * adapter and loads the first page, so each relies on fields set by the previous one. Refresh and
 * load-more adjust curPage and isMore before calling getListdata, whose callback appends or
 * replaces adapter rows. The handler, handed to the adapter, adds a product to the user's
 * collection.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.adapter.SupplyListAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("HandlerLeak")
public class SupplyActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {

	private int id;// 产品列表的id号
	private SupplyListAdapter adapter;
	private String title;
	private String size;
	private XListView mXListView;
	private View header;
	private int curPage = 1;
	//isCollect 是否收藏  1为已收藏  0 为没有
	private int isCollect;
	/**
	 * Case 0 reads arg1 as the collect state, arg2 as the product id and obj as the RadioButton to
	 * check on success; other what values are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isCollect = msg.arg1;
				int curId = msg.arg2;
				// A user who is not logged in is sent to VIPactivity and nothing is collected.
				if (!isLogin()) {
					Intent intent = new Intent(SupplyActivity.this,
							VIPactivity.class);
					startActivity(intent);
					return;
				}
				if(isCollect == 0){
					AddSomeMethod add = new AddSomeMethod(SupplyActivity.this, SupplyActivity.this);
					// The button is checked only when addCollect reports success; otherwise it and
					// isCollect stay unchanged.
					if (add.addCollect(1, curId)) {
						isCollect = 1;
						RadioButton btn = (RadioButton) msg.obj;
						btn.setChecked(true);
					}
				}else if (isCollect == 1) {
					Toast.makeText(SupplyActivity.this,
							getString(R.string.toast_collected), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zixun1);
		startProgressDialog();
		// Becomes -1 when the extra is missing, and is still sent as CategoryID.
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");
		size = getIntent().getStringExtra("size");
	}

	@Override
	protected void processLogic() {
		// The adapter receives the handler so its rows can post collect messages back to this
		// activity.
		adapter = new SupplyListAdapter(handler);
		mXListView.setAdapter(adapter);
		getListdata(id);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		TextView tv_title=(TextView) findViewById(R.id.tv_title_text);
		TextView tv_size=(TextView) findViewById(R.id.tv_title_size);
		tv_title.setText(title);
		tv_size.setText(size);
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		// Position 0 is the refresh header and 1 is the inflated header, so item index is
		// position-2.
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				LogUtil.d("ProductListActivity", "position:"+position);
				if(position > 1){
					Intent intent = new Intent(SupplyActivity.this,
							ProductDetailActivity.class);
					intent.putExtra("id", ((ProList)adapter.getItem(position-2)).getId());
					startActivity(intent);
				}
			}
		});
		header = LayoutInflater.from(this).inflate(
				R.layout.top_header_supply, null);
		
		// The header is added before processLogic attaches the adapter; it produces the two-row
		// offset that the click handler subtracts.
		mXListView.addHeaderView(header);
	}

	/**
	 * True for load-more requests, so the callback appends rather than replaces.
	 */
	private boolean isMore = false;

	/**
	 * 获得所有列表数据
	 */
	private void getListdata(int id) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("Product");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cmd", "list");
		map.put("UserName", getString(R.string.app_user_name));
		// The page number comes from the curPage field, not a parameter, so callers set curPage
		// first.
		map.put("CategoryID", id + "");
		map.put("PageNow", curPage + "");
		map.put("PageSize", "20");
		vo.requestDataMap = map;
		vo.jsonParser = new ProductParser();
		getDataFromServer(vo, new DataCallback<List<ProList>>() {
			@Override
			public void processData(List<ProList> products, boolean isFromCache) {
				// An empty page removes the load-more footer, and a non-empty one adds it back.
				if (products.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					mXListView.addFooterView(mXListView.mFooterView);
				}
				if (isMore) {
					adapter.appendToList(products);
				} else {
					adapter.updateData(products);
				}
				stopProgressDialog();
			}
		});
		// Runs right after the request is handed off, so the refresh and load-more indicators stop
		// before the data arrives, not when it does.
		onLoad();
	}

	@Override
	public void onRefresh() {
		curPage = 1;
		isMore = false;
		getListdata(id);
	}

	@Override
	public void onLoadMore() {
		curPage++;
		isMore = true;
		getListdata(id);
	}

	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			this.finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			break;
		}
	}
}
