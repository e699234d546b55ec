/*
 * Lists product categories in a pull-to-refresh XListView and opens ProductListActivity for the
 * tapped category. getdata posts a category request; its callback either shows the server's error
 * message or appends the parsed categories to the adapter. processLogic calls getdata once, and
 * onRefresh calls it again. A progress dialog is started before each request and stopped in the
 * callback.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductCategoryParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.lanvebex.haishen.adapter.ProductCateAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

/**
 * 供应
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class TabTwoActivity extends BaseActivity implements XListView.IXListViewListener {
	private ProductCateAdapter adapter;
	private boolean isReturn;

	private void getdata() {
		RequestVo vo = new RequestVo();
		// The request goes to the Product endpoint with cmd=cate and the app user name sent as
		// form fields in requestDataMap, not in the URL.
		vo.requestUrl = getString(R.string.app_host).concat("Product");
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("cmd", "cate");
		requestDataMap.put("UserName", getString(R.string.app_user_name));
		vo.requestDataMap = requestDataMap;
		vo.context = this;
		vo.jsonParser = new ProductCategoryParser();

		getDataFromServer(vo, new DataCallback<ArrayList<ProductCategory>>() {

			@Override
			public void processData(ArrayList<ProductCategory> lists,
					boolean isFromCache) {
				// An error reply without data parses to an empty list, which shows as no rows.
				if (!lists.isEmpty() && lists.get(0).getRet() != 0) {
					// A non-zero ret on the first entry counts as a server error: its message is
					// shown and the list is left unchanged.
					stopProgressDialog();
					Toast.makeText(TabTwoActivity.this, lists.get(0).getMsg(),
							Toast.LENGTH_LONG).show();
				} else {
					// Fetched rows are added to whatever the adapter already holds.
					adapter.appendToList(lists);
					stopProgressDialog();
				}
			}
		});
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_product);
		startProgressDialog();
		isReturn = getIntent().getBooleanExtra("isReturn", false);
	}

	@Override
	protected void processLogic() {
		getdata();
	}

	@Override
	protected void findViewById() {
		View right = findViewById(R.id.right);
		((TextView) findViewById(R.id.tv_title_text)).setText(R.string.supply);
		View returnBack = findViewById(R.id.iv_return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (isReturn) {
			returnBack.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			returnBack.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
		mXListView = (XListView) findViewById(R.id.listView);
		// Loading more is turned off and the footer removed, so only pull-to-refresh starts new
		// requests; onLoadMore is empty to match.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		adapter = new ProductCateAdapter();
		mXListView.removeFooterView(mXListView.mFooterView);
		mXListView.setAdapter(adapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// skip the list header
				position = position - 1;
				adapter.setItem(position);
				ProductCategory info = (ProductCategory) adapter
						.getItem(position);
				Intent intent = new Intent();
				// The tapped category's title and id go to ProductListActivity as the extras
				// "title" and "categoryId".
				intent.putExtra("title", info.getTitle());
				intent.putExtra("categoryId", info.getId());
				intent.setClass(TabTwoActivity.this, ProductListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		getdata();
		// onLoad runs right after the request is sent, not when the reply arrives. The refresh
		// header therefore closes and shows the time while the progress dialog is still up.
		onLoad();
	}

	@Override
	public void onLoadMore() {

	}

	private void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();

		// Formats the current time with year, month and day markers as the refresh-time label.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}
}
