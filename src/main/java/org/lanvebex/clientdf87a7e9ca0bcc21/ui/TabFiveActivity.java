/*
 * Fetches the news categories, builds one radio button per category and fills a ViewPager with
 * their pages, showing a loading layout until the pager is ready. Each request runs as a BaseTask
 * on the shared ThreadPoolManager and posts its result to a BaseHandler made on the main thread.
 * That handler either shows a network-error toast or passes the result to the callback. The
 * category callback adds the buttons, fills the adapter on a new thread, then posts message 1 so
 * the activity handler reveals the pager at page 0. dispatchTouchEvent turns vertical swipes into
 * a title-hidden flag and a list margin.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZixunCategoryParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.adapter.ZiXunPageAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.CommonUtil;
import org.lanvebex.haishen.util.NetUtil;
import org.lanvebex.haishen.util.ThreadPoolManager;

@SuppressLint("HandlerLeak")
public class TabFiveActivity extends FragmentActivity implements View.OnClickListener,Animation.AnimationListener {

	private LinearLayout loadLayout, loadFaillayout;
	private ViewPager mViewPager;
	private ZiXunPageAdapter mBasePageAdapter;
	private InputMethodManager imm;// 输入法控制
	private LinearLayout mlinear_listview;// 添加listview的容器view
	private LinearLayout group;
	private LayoutInflater inflater;
	private RadioButton btn;
	private ThreadPoolManager threadPoolManager;
	private boolean mIsTitleHide = false;// 控制文字展示
	/**
	 * Set when a swipe toggles the title state and cleared in onAnimationEnd; while it is true,
	 * dispatchTouchEvent skips gesture handling.
	 */
	private boolean mIsAnim = false;// 切换页面的动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		threadPoolManager=ThreadPoolManager.getInstance();
		setContentView(R.layout.tab_five);
		group = (LinearLayout) findViewById(R.id.radiogroup);
		inflater=LayoutInflater.from(TabFiveActivity.this);
		initControl();
		initViewPager();
		loadLayout.setVisibility(View.VISIBLE);// 数据加载的时候让用户看到
		mViewPager.setVisibility(View.GONE);
		// Clears the pager and adapter before the request, so only fetched categories are shown.
		mViewPager.removeAllViews();// 添加前移出所有的View
		mBasePageAdapter.Clear();
		getdata();
	}
	
	private void initControl() {
		imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		loadLayout = (LinearLayout) findViewById(R.id.view_loading);
		loadFaillayout = (LinearLayout) findViewById(R.id.view_load_fail);
		mViewPager = (ViewPager) findViewById(R.id.above_pager);
		mlinear_listview = (LinearLayout) findViewById(R.id.main_linear_listview);
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		mBasePageAdapter = new ZiXunPageAdapter(this);
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mBasePageAdapter);
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) { 
			if (position == 0) {
				
			} else {
				if (position == mBasePageAdapter.mFragments.size()) {
					
				}
			}
		}
	}
	
	/**
	 * 获取数据，添加线程异步加载
	 */
	private void getdata() {
		RequestVo vo=new RequestVo();
		vo.requestUrl=getString(R.string.app_host).concat("Zixun");
		HashMap<String,String> requestDataMap=new HashMap<String, String>();
		requestDataMap.put("cmd","cate");
		requestDataMap.put("UserName", getString(R.string.app_user_name));
		vo.requestDataMap=requestDataMap;
		vo.context=this;
		vo.jsonParser=new ZixunCategoryParser();
		// Filled in the callback and passed to addFragment along with the category list, so
		// titles.get(i) matches lists.get(i).
		final List<String> titles=new ArrayList<String>();
		getDataFromServer(vo,new BaseActivity.DataCallback<ArrayList<ZiXunCategory>>() {

			@Override
			public void processData(final ArrayList<ZiXunCategory> lists,
					boolean isFromCache) {
				for(int i=0;i<lists.size();i++){
					titles.add(lists.get(i).getTitle());
					btn = (RadioButton) inflater.inflate(
							R.layout.radio_button, null);
					// Each button is 160 pixels wide and tagged with its category index, starting
					// at 0, so a button can be mapped back to its page.
					btn.setWidth(160);
					btn.setText(lists.get(i).getTitle());
					btn.setTag(Integer.valueOf(i));
					group.addView(btn);
				}
				// addFragment runs on a plain thread; the view changes are deferred to the
				// activity handler through message 1.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mBasePageAdapter.addFragment(titles,lists);
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
				}).start();
			}
		});
	}

	/**
	 * Only what 1 is handled, and it runs on the main thread, where this handler is created along
	 * with the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadLayout.setVisibility(View.GONE);//主界面加载好，取消主界面默认加载层，让用户看到listView
				loadFaillayout.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				mBasePageAdapter.notifyDataSetChanged();// 移出所有View以后也要及时的通知。
				mViewPager.setCurrentItem(0);// 设置当前的位置
				break;
			}
		}
	};
	
	/**
	 * The BaseHandler is created on the calling thread, so the callback runs on that thread's
	 * looper; getdata calls this from onCreate, on the main thread.
	 */
	private void getDataFromServer(RequestVo vo,BaseActivity.DataCallback callBack){
		BaseHandler handler=new BaseHandler(this,callBack);
		BaseTask taskThread = new BaseTask(this, vo, handler);
		threadPoolManager.addTask(taskThread);
	}
	
	private class BaseHandler extends Handler{
		private BaseActivity.DataCallback<Object> callBack;
		
		public BaseHandler(Context context,BaseActivity.DataCallback<Object> callBack){
			this.callBack=callBack;
		}

		@Override
		public void handleMessage(Message msg) {
			// what 1 means the request ran, but a null result is still shown as a network error. A
			// non-null result is always passed with isFromCache true.
			if(msg.what==1){
				if(msg.obj==null){
					Toast toast=CommonUtil.getToastInstance(TabFiveActivity.this, getString(R.string.net_error), -1);
					toast.show();
				}else{
					callBack.processData(msg.obj, true);
				}
			}else if(msg.what==2){
				Toast toast=CommonUtil.getToastInstance(TabFiveActivity.this, getString(R.string.net_error), -1);
				toast.show();
			}
		}
	}
	
	class BaseTask implements Runnable{
		private Context context;
		private RequestVo reqVo;
		private Handler handler;
		
		public BaseTask(Context context,RequestVo reqVo,Handler handler){
			this.context=context;
			this.reqVo=reqVo;
			this.handler=handler;
		}

		@Override
		public void run() {
			Object result=null;
			Message message=new Message();
			// Without a network no request is made, and what 2 is sent with a null obj.
			if (NetUtil.hasNetwork(context)) {
				result = NetUtil.post(reqVo);
				message.what=1;
				message.obj=result;
				handler.sendMessage(message);
			}else{
				message.what=2;
				message.obj=result;
				handler.sendMessage(message);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/*
	 * 处理title隐藏时的上滑动作
	 */
	private float lastX = 0, lastY = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is always passed to the children first, and the method always returns false
		// whatever the gesture code decides.
		super.dispatchTouchEvent(ev);
		if (mIsAnim) return false;
		// Gesture handling is skipped while the pager has at most one child view.
		if (mViewPager.getChildCount() <= 1) { return false; }
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The deltas are measured from the previous event, not from ACTION_DOWN, because lastX
			// and lastY are updated on every move.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			boolean isDown = y > lastY ? true : false;
			lastX = x;
			lastY = y;
			// A move counts only if it is under 8 pixels across and over 8 pixels vertically:
			// upward with the title shown picks push_top_in, downward with it hidden picks
			// push_top_out. Any other move changes nothing. For example, dx 3 and dy 12 upward
			// with the title shown switches the state to hidden.
			if (dx < 8 && dy > 8 && !mIsTitleHide && !isDown) {
				Animation amin = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
				amin.setAnimationListener(TabFiveActivity.this);
			} else if (dx < 8 && dy > 8 && mIsTitleHide && isDown) {
				Animation amin = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
				amin.setAnimationListener(TabFiveActivity.this);
			} else {
				break;
			}
			// The flag is flipped here, before onAnimationStart can run, so that method sees the
			// new state.
			mIsTitleHide = !mIsTitleHide;
			mIsAnim = true;
			break;

		default:
			break;
		}
		return false;
	}
	
	class tvOffAnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Finishes the activity when an animation this listener is attached to ends.
			finish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		mIsAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// When the title is hidden, the list container has no top margin; when it is shown, the
		// top margin equals title_height. The cast needs mlinear_listview to sit in a FrameLayout.
		if (mIsTitleHide) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mlinear_listview.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			mlinear_listview.setLayoutParams(lp);
		} else {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mlinear_listview.getLayoutParams();
			lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.title_height), 0, 0);
			mlinear_listview.setLayoutParams(lp);
		}
	}
}
