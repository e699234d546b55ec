/*
 * Shows two tabbed lists of circle posts: the left tab holds the user's own circle posts, fetched
 * page by page, and the right tab holds recommended circle categories, fetched in one request. Two
 * radio buttons switch a single XListView between QuanziNAdapter and QuanziWAdapter, and each
 * switch also swaps the item click handler, the load-more footer and the post button. Server
 * replies arrive through getDataFromServer callbacks, which parse the JSON with Gson, fill the
 * cache lists dataN and dataW, and update the adapter. Resuming the screen or pulling to refresh
 * clears the checked tab's cache and fetches it again; tapping an item opens a detail or category
 * screen.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziCate;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziCateInfo;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziNei;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Quanzin;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lanvebex.haishen.adapter.QuanziNAdapter;
import org.lanvebex.haishen.adapter.QuanziWAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

/**
 * 圈子
 */
@SuppressLint("SimpleDateFormat")
public class QuanziActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	
	/**
	 * PageNow for the left tab is 1-based. A refresh resets it to 1, and each load-more adds one
	 * before the request, so the second page sends PageNow=2.
	 */
	private int curPage = 1;  //当前页
	private int pageSize = 15; //每页大小
	
	private RadioButton radioLeft;
	private RadioButton radioRight;
	
	/**
	 * dataN keeps every left-tab item fetched since the last reset, across all pages, so switching
	 * back to the left tab can redraw from it without a request; dataW does the same for the right
	 * tab.
	 */
	private List<Quanzin> dataN =  new ArrayList<Quanzin>();  //本行圈子详情
	private List<QuanziCateInfo> dataW = new ArrayList<QuanziCateInfo>();  //本行圈外列表
	
	private QuanziNAdapter nAdapter;
	private QuanziWAdapter wAdapter;
	
	private View fabiao;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_quanzi);
	}

	@Override
	protected void processLogic() {
	}
	
	@Override
	protected void onResume() {
		// Reloads whichever tab is checked, discarding its cached items, so returning from a child
		// screen shows fresh data.
		super.onResume();
		startProgressDialog();
		// onLoad only stops the pull indicators and stamps the current time. The progress dialog
		// started above stays up until a callback dismisses it.
		onLoad();
		if (radioLeft.isChecked()) {
			LogUtil.v("QuanziActivity", "本行圈子刷新");
			dataN.clear();
			curPage = 1;
			getNdata(false);
		} else if (radioRight.isChecked()) {
			LogUtil.v("QuanziActivity", "推荐圈子刷新");
			dataW.clear();
			getWdata();
		}
	}
	
	
	/**
	 * 本行圈子数据
	 */
	private void getNdata(final boolean loadMore) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// With a page size of 15 the URL reads host +
		// "QuanziN?cmd=list&UserName=<name>&PageNow=1&PageSize=15" for the first page.
		vo.requestUrl = getString(R.string.app_host).concat("QuanziN").concat("?cmd=list").concat("&UserName=").concat(getString(R.string.app_user_name))
				.concat("&PageNow="+ curPage +"&PageSize="+ pageSize);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String json, boolean hasLocalData) {
				Gson gson = new Gson();
				QuanziNei info = gson.fromJson(json, QuanziNei.class);
				
				if (info.data != null) {
					// Items go into the cache whichever tab is showing, so a reply that lands
					// after a tab switch still fills dataN for later.
					dataN.addAll(info.data);
					// Only a first page on the shown left tab resets the list: a later page is
					// appended in place, and a reply after a switch to the right tab leaves it.
					if (!loadMore && radioLeft.isChecked()) {
						mXListView.setAdapter(nAdapter);
					}
					if (loadMore) {
						// An empty follow-up page marks the end of the list, so the load-more
						// footer is dropped; otherwise the new page is appended to what the
						// adapter already shows.
						if (info.data.size() == 0) {
							mXListView.removeFooterView(mXListView.mFooterView);
						} else {
							nAdapter.addData(info.data);
						}
					} else {
						// For a first page the footer is re-added only while the left tab is
						// shown, because the right tab runs without it, and the adapter contents
						// are then replaced.
						if (radioLeft.isChecked()) {
							mXListView.addFooterView(mXListView.mFooterView);
						}
						nAdapter.updateData(info.data);
					}
				}
				stopProgressDialog();
			}
		});
		// Runs as soon as the request is issued, not when the reply arrives, so the pull
		// indicators close before the data is shown.
		onLoad();
	}
	
	/**
	 * 推荐圈子数据
	 */
	private void getWdata() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("QuanziW").concat("?cmd=cate").concat("&UserName=").concat(getString(R.string.app_user_name));
		getDataFromServer(vo, new DataCallback<String>() {
			
			@Override
			public void processData(String data, boolean hasLocalData) {
				Gson gson = new Gson();
				QuanziCate info = gson.fromJson(data, QuanziCate.class);
				// The category list is not paged: one reply is cached in dataW and appended to
				// wAdapter once that adapter is on the list.
				dataW.addAll(info.data);
				mXListView.setAdapter(wAdapter);
				wAdapter.addData(info.data);	
				stopProgressDialog();
			}
		});
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void findViewById() {
		//隐藏标题
		findViewById(R.id.tv_title_text).setVisibility(View.GONE);
		
		nAdapter = new QuanziNAdapter();
		wAdapter = new QuanziWAdapter();
		
		radioLeft = (RadioButton) findViewById(R.id.left_radio);
		radioRight = (RadioButton) findViewById(R.id.right_radio);
		mXListView = (XListView) findViewById(R.id.xListView_quanzi);
		
		fabiao = findViewById(R.id.btn_send_quanzi);
		
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		fabiao.setOnClickListener(this);
		
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		
		// The left tab starts checked, matching the initial getNdata call in onResume.
		radioLeft.setChecked(true);  //左
		radioRight.setChecked(false); //右
		
		mXListView.setAdapter(nAdapter);
		setItemClick2Detail();
		
		// The two radio buttons are kept exclusive by hand, since checking one unchecks the other.
		// Each switch swaps the adapter, the item click handler, the footer and the visibility of
		// the post button.
		radioLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					radioRight.setChecked(false);
					fabiao.setVisibility(View.VISIBLE);
					mXListView.addFooterView(mXListView.mFooterView);
					mXListView.setAdapter(nAdapter);
					setItemClick2Detail();
					// Cached left items are reused when present; only an empty cache sends a fresh
					// request, using whatever curPage holds.
					if (dataN != null && dataN.size() > 0) {
						nAdapter.updateData(dataN);
					} else {
						getNdata(false);
					}
				}
			}
		});
		
		radioRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					// The recommended list has no paging, so its footer goes away, and onLoadMore
					// does nothing on this tab.
					mXListView.removeFooterView(mXListView.mFooterView); // 去除底部加载更多
					mXListView.setAdapter(wAdapter);
					setItemClick();
					if (dataW != null && dataW.size() > 0) {
						wAdapter.addData(dataW);
					} else {
						getWdata();
					}
					radioLeft.setChecked(false);
					fabiao.setVisibility(View.INVISIBLE);
					
				}
			}
		});
	}

	/**
	 * Item点击响应，圈子外
	 */
	private void setItemClick() {
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					LogUtil.v("QuanziActivity", "圈外 item click");
					// The tapped position is reduced by one before the adapter lookup, so a tap at
					// position 1 reads item 0. Any exception during the lookup or launch is only
					// logged.
					QuanziCateInfo info = (QuanziCateInfo) wAdapter.getItem(arg2 - 1);
					Intent list = new Intent();
					list.setClass(QuanziActivity.this, QuanziWActivity.class);
					list.putExtra("id", info.id);
					list.putExtra("cate", info.cname);
					
					startActivity(list);
				} catch (Exception e) {
					LogUtil.v("QuanziActivity", "click no no no ");
				}
			}
		});
	}
	
	/**
	 * Item点击响应，圈子内
	 */
	private void setItemClick2Detail() {
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					LogUtil.v("QuanziActivity", "圈内 item click");
					Quanzin info = (Quanzin) nAdapter.getItem(arg2 - 1);
					Intent detail = new Intent();
					detail.setClass(QuanziActivity.this, QuanziDetailActivity.class);
					detail.putExtra("id", info.id);
					// Type 1 makes QuanziDetailActivity load the post from the QuanziN endpoint.
					detail.putExtra("type", 1);
					startActivity(detail);
				} catch (Exception e) {
					LogUtil.v("QuanziActivity", "click no no no ");
							
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		onLoad();
		if (radioLeft.isChecked()) {
			LogUtil.v("QuanziActivity", "本行圈子刷新");
			dataN.clear();
			curPage = 1;
			getNdata(false);
		} else if (radioRight.isChecked()) {
			LogUtil.v("QuanziActivity", "推荐圈子刷新");
			dataW.clear();
			getWdata();
		}
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		LogUtil.v("QuanziActivity", "load more");
		// Only the left tab pages. On the right tab the progress dialog is started but no request
		// follows.
		if (radioLeft.isChecked()) {
			curPage ++;
			LogUtil.v("QuanziActivity", "load more...");
			getNdata(true);
		}
		
	}
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		// Yields text such as "2024年01月05日    09:30:00  " for the list's last-refresh label.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.btn_send_quanzi:
			send();
			break;
		}
	}
	
	private void send() {
		Intent send = new Intent();
		send.setClass(QuanziActivity.this, SendMsgActivity.class);
		// 以圈子发帖
		send.putExtra("type", 1);
		
		startActivity(send);
	}
	

}
