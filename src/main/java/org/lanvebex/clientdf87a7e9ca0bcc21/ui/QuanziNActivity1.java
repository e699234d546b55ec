/*
 * Shows a paged list of Quanzin entries from the QuanziN list endpoint, with the title bar filled
 * from the starting intent's title and size extras. The extras read in loadViewLayout are shown by
 * findViewById, and processLogic attaches the adapter to the list that findViewById found, so
 * these hooks depend on that order. Pull-to-refresh resets curPage to 1 and replaces the adapter
 * data, while load-more advances curPage and appends. Collect taps come back from the adapter
 * through the handler it is given.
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
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziNei;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Quanzin;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lanvebex.haishen.adapter.QuanziNListAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("HandlerLeak")
public class QuanziNActivity1 extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{
	
	private String title;
	private String size;
	
	private int isCollect ;
	
	private XListView mXListView;
	private int curPage = 1;//当前加载的页
	
	private QuanziNListAdapter adapter;
    
    private View header;
    
    /**
     * Treats what == 0 as a collect request: arg1 is the item's current collect flag, arg2 its id
     * and obj the RadioButton to tick. If not logged in, VIPactivity opens. Flag 0 calls
     * addCollect, and the button is checked only if that returns true. Flag 1 only shows the
     * already-collected toast. Other what values do nothing.
     */
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				isCollect = msg.arg1;
				int curId = msg.arg2;
				if(!isLogin()){
					startActivity(new Intent(QuanziNActivity1.this,VIPactivity.class));
				}else {
					if(isCollect == 0){
						AddSomeMethod add = new AddSomeMethod(QuanziNActivity1.this,QuanziNActivity1.this);
						if(add.addCollect(1, curId))
						{
							isCollect = 1;
							RadioButton btn = (RadioButton)msg.obj;
							btn.setChecked(true);
						}
						
					}else if(isCollect ==1){
						Toast.makeText(QuanziNActivity1.this, getString(R.string.toast_collected), Toast.LENGTH_SHORT).show();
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
		title = getIntent().getStringExtra("title");
		size = getIntent().getStringExtra("size");

	}
	
	/**
	 * Receives the entries of each non-empty page in arrival order.
	 */
	private List<Quanzin> dataN= new ArrayList<Quanzin>();
	
	/**
	 * onLoadMore sets this and onRefresh clears it; the response callback reads it to choose
	 * between appending to and replacing the adapter data.
	 */
	private boolean isMore = false;
	
	@Override
	protected void processLogic() {
		
		adapter = new QuanziNListAdapter(handler);
		mXListView.setAdapter(adapter);
		getNdata();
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
        header = LayoutInflater.from(this).inflate(R.layout.top_header, null);
        mXListView.addHeaderView(header);
       
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 1 is skipped, and any other position p maps to adapter index p - 2, so
				// position 2 opens item 0. The detail screen gets type 1.
				if (arg2 != 1) {
					LogUtil.v("QuanziActivity", "圈内 item click");
					Quanzin info = (Quanzin) adapter.getItem(arg2 - 2);
					Intent detail = new Intent();
					detail.setClass(QuanziNActivity1.this,
							QuanziDetailActivity.class);
					detail.putExtra("id", info.id);
					detail.putExtra("type", 1);
					startActivity(detail);
				}
			}
		});

	}
	
	/**
	 * Requests page curPage with 20 entries per page, so curPage 3 adds &PageNow=3&PageSize=20. A
	 * missing or empty data list removes the footer. Otherwise the footer is added again, and the
	 * page is appended when isMore is set or replaces the list when it is not. The progress dialog
	 * is stopped in either case.
	 */
	private void getNdata(){
		
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl=getString(R.string.app_host).concat("QuanziN").concat("?cmd=list&UserName=")
				 .concat(getString(R.string.app_user_name)).concat("&PageNow="+curPage+"&PageSize=20");
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response,
					boolean isFromCache) {
				Gson gson = new Gson();
				QuanziNei info = gson.fromJson(response, QuanziNei.class);
				if (info.data == null || info.data.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					dataN.addAll(info.data);
					if (isMore) {
						if (info.data.size() == 0)
							mXListView
									.removeFooterView(mXListView.mFooterView);
						else {
							mXListView.addFooterView(mXListView.mFooterView);
							adapter.addData(info.data);
						}
					} else {
						mXListView.addFooterView(mXListView.mFooterView);
						adapter.updateData(info.data);
					}
				}

				stopProgressDialog();

			}
		});
		
		// This runs once the request has been handed to getDataFromServer, not from the callback,
		// so the list indicators stop and the time label updates at that point.
		onLoad();
	}

	
	
	
	@Override
	public void onRefresh() {
		
		curPage = 1;
		isMore = false;
		getNdata();
		
	}
	@Override
	public void onLoadMore() {
		
		// This is advanced before the request so the call fetches the next page; after the first
		// load it goes from 1 to 2.
		curPage ++;
		isMore = true;
		getNdata();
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
