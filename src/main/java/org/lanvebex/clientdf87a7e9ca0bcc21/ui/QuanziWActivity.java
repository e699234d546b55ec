/*
 * Lists QuanziWInfo entries for the type id passed in the intent, 15 per page, under the cate
 * title, and opens detail or posting screens from it. processLogic, onResume and onRefresh each
 * request page 1 and replace the adapter data. onLoadMore advances curPage and appends the next
 * page. The send button starts SendMsgActivity for the same type id.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziW;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziWInfo;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanvebex.haishen.adapter.QuanziWListAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("SimpleDateFormat")
public class QuanziWActivity extends BaseActivity  implements  View.OnClickListener, XListView.IXListViewListener {
	
	private QuanziWListAdapter mAdapter;
	private int id;
	private String cate;

	private int pageSize = 15;//每页加载的数据条数
	private int curPage = 1;//当前加载的页
	
	private View fabiao;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_quanzicateinfo);
		startProgressDialog();
		// -1 is used when the intent carries no id, and it is then sent unchanged as TypeId.
		id = getIntent().getIntExtra("id", -1);
		cate = getIntent().getStringExtra("cate");

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		onLoad();

		curPage = 1;
		getData(false);
	}

	@Override
	protected void processLogic() {
	    getData(false);
	}
	
	/**
	 * When loadMore is true the page is appended with addData; when false it replaces the list
	 * through updateData. For example, id 7 and curPage 2 give &TypeId=7&PageNow=2&PageSize=15. An
	 * empty data list removes the footer, and any other list adds it.
	 */
	private void getData(final boolean loadMore){
			
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.requestUrl = getString(R.string.app_host).concat("QuanziW").concat("?cmd=list&UserName=" + getString(R.string.app_user_name)).concat("&TypeId=" + id)
					.concat("&PageNow=" + curPage).concat("&PageSize=" + pageSize);
			getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response,
						boolean isFromCache) {
					Gson gson = new Gson();
					QuanziW quanziWI = gson.fromJson(response,
							QuanziW.class);

					if (quanziWI.data.size() == 0)
						mXListView.removeFooterView(mXListView.mFooterView);
					else
						mXListView.addFooterView(mXListView.mFooterView);
					if (loadMore) {
						mAdapter.addData(quanziWI.data);
					} else {
						mAdapter.updateData(quanziWI.data);
					}
					stopProgressDialog();
				}

			});
			// Called right after the request is handed off, not from the callback, so the
			// indicators stop and the time label updates at that point.
			onLoad();
	}

	@Override
	protected void findViewById() {
		TextView title = (TextView) findViewById(R.id.tv_title_text);
		title.setText(cate);
		mXListView = (XListView) findViewById(R.id.xListView_quanzicate);
		fabiao = findViewById(R.id.btn_send_quanzi);
		mAdapter = new QuanziWListAdapter();
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		fabiao.setOnClickListener(this);
		
		mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);

        mXListView.setAdapter(mAdapter);
		
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3){
				// No header view is added here, so position p maps to adapter index p - 1;
				// position 1 opens item 0. The detail screen gets type 2.
				QuanziWInfo info = (QuanziWInfo)mAdapter.getItem(arg2 - 1) ;
				Intent detail  = new Intent();
				detail.setClass(QuanziWActivity.this, QuanziDetailActivity.class);
				detail.putExtra("id", info.id);
				detail.putExtra("type", 2);
				startActivity(detail);
			}
		});

	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		// Passes type 2 and this screen's type id to SendMsgActivity.
		case R.id.btn_send_quanzi:
			Intent send = new Intent();
			send.setClass(this, SendMsgActivity.class);
			send.putExtra("type", 2);
			send.putExtra("id", id);
			startActivity(send);
			break;
		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		// The dialog shown here is stopped by the response callback in getData.
		startProgressDialog();
		onLoad();

		curPage = 1;
		getData(false);
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		// This is incremented before the request, so getData(true) fetches and appends the next
		// page.
		curPage ++;
		getData(true);
	}
	
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
        // 获取当前时间        
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        mXListView.setRefreshTime(time);
	}
}
