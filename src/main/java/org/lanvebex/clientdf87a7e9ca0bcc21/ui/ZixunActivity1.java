/*
 * Shows one category's news as a paged XListView with pull-to-refresh and load-more. getListdata
 * builds a GET URL from the category id, curPage and pageSize, and the Asyn task downloads it off
 * the main thread, then parses it and hands the rows to the adapter in onPostExecute. isMore, set
 * by onRefresh or onLoadMore, decides whether the adapter is set again and which adapter method
 * gets the rows. The adapter reports collect taps back through the handler, and a tapped row opens
 * ZiXunDetailActivity with its id.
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
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZiXunListParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lanvebex.haishen.adapter.ZixunListAdapter1;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.view.XListView;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class ZixunActivity1 extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private XListView mXListView;

	private ZixunListAdapter1 adapter;

	private int curPage = 1;

	private int pageSize = 20;

	private int id;
	
	private int isCollect;  //1已经收藏  0未收藏

	private String title;

	private String size;
	
	private View header;
	/**
	 * Takes collect requests from the adapter as what 0, with arg1 the row's current collect flag,
	 * arg2 its article id and obj the RadioButton to check; other what values are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			
			case 0:
				isCollect = msg.arg1;
				int curId = msg.arg2;
				// A guest goes to VIPactivity; for a logged-in user the article is added only when
				// its flag is 0, and the button is checked only after addCollect succeeds.
				if (!isLogin()) {
					startActivity(new Intent(ZixunActivity1.this, VIPactivity.class));
				} else {
					if (isCollect == 0) {
						// 添加到收藏夹
						AddSomeMethod addSomeMethod = new AddSomeMethod(ZixunActivity1.this, ZixunActivity1.this);
						if (addSomeMethod.addCollect(1, curId)) {
							isCollect = 1;
							RadioButton btn = (RadioButton) msg.obj;
							btn.setChecked(true);
						}

					} else if (isCollect == 1) {
						Toast.makeText(ZixunActivity1.this, getString(R.string.toast_collected), Toast.LENGTH_SHORT).show();
					}

				}
				break;

			
			}
			
		}
	};
	
	private boolean isMore = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zixun1);

		startProgressDialog();
		// The category id defaults to -1 and is sent as CategoryID unchanged; the title and size
		// extras are shown in the title bar.
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");
		size = getIntent().getStringExtra("size");
	}

	@Override
	protected void processLogic() {
		// The adapter is built before the first request, so onPostExecute always has one, and it
		// gets the handler to post collect taps.
		adapter = new ZixunListAdapter1(handler);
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
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 1 is treated as a header and ignored; other positions map to adapter
				// item arg2 - 2, so position 2 opens item 0.
				if (arg2!=1) {
					ZixunList item = (ZixunList) adapter.getItem(arg2-2);
					Intent intent = new Intent();
					intent.setClass(ZixunActivity1.this, ZiXunDetailActivity.class);
					intent.putExtra("id", item.getId());
					startActivity(intent);
				}
			}
		});
		
		header = LayoutInflater.from(this).inflate(R.layout.top_header, null);
		mXListView.addHeaderView(header);
	}

	private void getListdata(int id) {

		String url = getString(R.string.app_host).concat("Zixun");
		// With curPage 1 and pageSize 20 the query ends in &PageNow=1&PageSize=20; the values are
		// joined in without escaping.
		url = url + "?cmd=list&" + "UserName=" + getString(R.string.app_user_name) + "&CategoryID=" + id + "&PageNow="
				+ curPage + "&PageSize=" + pageSize;

		// A new Asyn is built for each request, since an AsyncTask instance can be executed only
		// once.
		new Asyn().execute(url);
	}
	
	class Asyn extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread and returns the raw response text for onPostExecute to
			// parse on the main thread.
			return JsonGetFromHttp.GetDownloadJson(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The adapter is set for a first page or a refresh; a further page is added to it, so the
			// list keeps its place.
			if (!isMore) {
				mXListView.setAdapter(adapter);
			}
			try {
				List<ZixunList> arr = new ZiXunListParser().parseJSON(result);
				// An empty page removes the footer and a non-empty one adds it, so the footer
				// shows only while rows keep arriving.
				if (arr.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					mXListView.addFooterView(mXListView.mFooterView);
					for (int i = 0, n = arr.size(); i < n; i++) {
						ZixunList item = arr.get(i);
						// Items with isTop "1" are moved to the end in their order; removing shifts the
						// next item into slot i, so slot i is read again and the moved items are not.
						if (item.isTop.equals("1")) {
							arr.remove(i--);
							n--;
							arr.add(item);
						}
					}
				}
				if (isMore) {
					adapter.addMoredata(arr);
				} else {
					adapter.appendToList(arr);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A failed further page is asked for again on the next load more.
				if (isMore) {
					curPage--;
				}
			}
			// The dialog is stopped and both pull indicators are reset after a parse error as well
			// as after success.
			stopProgressDialog();
			onLoad();
		}
	}


	@Override
	public void onRefresh() {
		startProgressDialog();
		// A refresh goes back to page 1 and clears isMore, so onPostExecute sets the adapter again
		// and passes the rows to appendToList.
		curPage = 1;
		isMore = false;
		getListdata(id);
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		// curPage is advanced before the request, since the URL reads it; a failed load steps it back.
		curPage++;
		isMore = true;
		getListdata(id);

	}
	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		// Stamps the list with the current local time as its last refresh time.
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
			// Back closes the screen with a slide-right transition.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}

	}
}
