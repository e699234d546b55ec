/*
 * Shows a paged list of QuanziWInfo entries for the type id from the intent, 20 per page, below a
 * top_header_quanzi header, with the title and size from the intent in the title bar. The extras
 * read in loadViewLayout feed findViewById, and processLogic relies on the list findViewById
 * found. Refresh resets curPage to 1 and replaces the adapter data, and load-more advances curPage
 * and appends. Collect taps from the adapter arrive through the handler it receives.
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
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziW;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziWInfo;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanvebex.haishen.adapter.QuanziWListAdapter1;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("HandlerLeak")
public class QuanziWActivity1 extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{
	
	private String title;
	private String size;
	private int id;
	
	/**
	 * Holds the collect flag from the last handled message, raised to 1 after a successful
	 * addCollect.
	 */
	private int isCollect ;

	private XListView mXListView;
	private int curPage = 1;//当前加载的页
	
	private QuanziWListAdapter1 adapter;
    
    private View header;
    
    /**
     * Handles what == 0 as a collect request: arg1 is the item's collect flag, arg2 its id and obj
     * its RadioButton. If not logged in, VIPactivity opens. Flag 0 calls addCollect(1, id) and
     * checks the button only on a true result. Flag 1 shows the already-collected toast.
     */
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				isCollect = msg.arg1;
				int curId = msg.arg2;
				if(!isLogin()){
					startActivity(new Intent(QuanziWActivity1.this,VIPactivity.class));
				}else {
					if(isCollect == 0){
						AddSomeMethod add = new AddSomeMethod(QuanziWActivity1.this,QuanziWActivity1.this);
						if(add.addCollect(1, curId))
						{
							isCollect = 1;
							RadioButton btn = (RadioButton)msg.obj;
							btn.setChecked(true);
						}
						
					}else if(isCollect ==1){
						Toast.makeText(QuanziWActivity1.this, getString(R.string.toast_collected), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
    		
    	}
    };
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zixun1);
		startProgressDialog();
		// -1 is used when the intent has no id, and it is then sent as TypeId.
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");
		size = getIntent().getStringExtra("size");
		
	}
	
	/**
	 * onLoadMore sets this and onRefresh clears it; it decides whether a response is appended or
	 * replaces the list.
	 */
	private boolean isMore = false;
	
	@Override
	protected void processLogic() {
		
		adapter = new QuanziWListAdapter1(handler);
		mXListView.setAdapter(adapter);
		getData();
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);  
		TextView tv_title = (TextView)findViewById(R.id.tv_title_text);
		TextView size = (TextView)findViewById(R.id.tv_title_size);
		tv_title.setText(title);
		size.setText(this.size);

		mXListView = (XListView) findViewById(R.id.xListView);
        
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        
        header = LayoutInflater.from(this).inflate(R.layout.top_header_quanzi, null);
        mXListView.addHeaderView(header);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3){
				// Position 1 is skipped, and any other position p maps to adapter index p - 2, so
				// position 2 opens item 0 with type 2.
				if(arg2 != 1){
					QuanziWInfo info = (QuanziWInfo)adapter.getItem(arg2 - 2) ;
					Intent detail  = new Intent();
					detail.setClass(QuanziWActivity1.this, QuanziDetailActivity.class);
					detail.putExtra("id", info.id);
					detail.putExtra("type", 2);
					startActivity(detail);
				}
			}
		});

	}
	
	/**
	 * Requests page curPage with 20 entries for this type id, so id 4 and curPage 2 give
	 * &TypeId=4&PageNow=2&PageSize=20. An empty data list removes the footer, and any other list
	 * adds it.
	 */
	private void getData() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("QuanziW").concat("?cmd=list&UserName=" + getString(R.string.app_user_name)).concat("&TypeId=" + id)
				.concat("&PageNow=" + curPage).concat("&PageSize=20");
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response,
					boolean isFromCache) {
				Gson gson = new Gson();
				QuanziW quanziWI = gson.fromJson(response,
						QuanziW.class);

				if (quanziWI.data.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					mXListView.addFooterView(mXListView.mFooterView);
				}


					// This runs whatever the page size, so an empty page still goes to addData or
					// updateData.
					if (isMore) {
						adapter.addData(quanziWI.data);
					} else {
						adapter.updateData(quanziWI.data);
					}

				stopProgressDialog();

			}

		});
		
		// Runs as soon as the request is handed off, not from the callback, so the indicators stop
		// and the time label updates then.
		onLoad();
	}
	
	
	
	
	@Override
	public void onRefresh() {

		curPage = 1;
		isMore = false;
		getData();

	}
	@Override
	public void onLoadMore() {
		
		// This is advanced before the request so getData fetches the following page, for example
		// page 2 after the first load.
		curPage ++;
		isMore = true;
		getData();
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		mXListView.stopLoadMore();
        mXListView.stopRefresh();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
        // 获取当前时间        
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        mXListView.setRefreshTime(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			// Closes the screen with the right-slide animation pair.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
		
	}

}
