/*
 * Lists the products of one category in a pull-to-refresh, load-more list, paging through the
 * server with page and pagesize. Refresh resets page to 1 and replaces the adapter data, while
 * load-more advances page and appends the returned rows. Each response also adds or removes the
 * list footer depending on whether the page came back empty. Tapping a row opens
 * ProductDetailActivity with that product's id.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.adapter.ProductListAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("SimpleDateFormat")
public class ProductListActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	/**
	 * 1-based page number, sent as PageNow.
	 */
	private int page = 1;
	private int pagesize = 15;
	private String title;
	private int categoryID;
	private ProductListAdapter adapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_product_list);
		startProgressDialog();

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Defaults to -1 when the intent has no "categoryId" extra; it is sent as CategoryID
		// either way.
		categoryID = intent.getIntExtra("categoryId", -1);
	}

	@Override
	protected void processLogic() {
		getData(false);
	}

	/**
	 * append selects appendToList for load-more and updateData for the first load or a refresh.
	 */
	private void getData(final boolean append) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("Product");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cmd", "list");
		map.put("UserName", getString(R.string.app_user_name));
		map.put("CategoryID", categoryID + "");
		map.put("PageNow", page + "");
		map.put("PageSize", pagesize + "");

		vo.requestDataMap = map;
		vo.jsonParser = new ProductParser();
		getDataFromServer(vo, new DataCallback<List<ProList>>() {

			@Override
			public void processData(List<ProList> list, boolean isCached) {
				// An empty page means there is no more data, so the footer is removed and further
				// load-more is stopped; a page with rows puts it back.
				if (list.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					mXListView.addFooterView(mXListView.mFooterView);
				}
				if (append) {
					adapter.appendToList(list);
				} else {
					adapter.updateData(list);
				}
				stopProgressDialog();
			}

		});
		// Called as soon as the request is issued, not in the callback, so the list's refresh and
		// load-more indicators stop before the data arrives.
		onLoad();
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(title);
		findViewById(R.id.iv_search).setOnClickListener(this);

		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		adapter = new ProductListAdapter();
		mXListView.setAdapter(adapter);

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.d("ProductListActivity", "position:" + position);
				Intent intent = new Intent(ProductListActivity.this,
						ProductDetailActivity.class);
				// Subtracts one because XListView places its header row at position 0.
				intent.putExtra("id",
						((ProList) adapter.getItem(position - 1)).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		// Going back to page 1 makes the refresh reload the first page and replace the list.
		page = 1;
		getData(false);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		// The page is incremented before the request. After the first load (page 1), load-more
		// asks for page 2 and appends it.
		page++;
		getData(true);
	}

	protected void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		// Formats the current time as the list's last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;

		case R.id.iv_search:
			Intent search = new Intent();
			search.setClass(ProductListActivity.this, SearchActivity.class);
			startActivity(search);
			break;
		default:
			break;
		}

	}
}
