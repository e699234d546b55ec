/*
 * Shared base for the app's screens. Before the subclass hooks run, onCreate records the screen
 * width, the device's ANDROID_ID and the stored login, so the hooks can use them.
 * getDataFromServer builds a BaseTask that checks the network and posts the request on a pool
 * thread. The task then sends the outcome to a BaseHandler, which either calls the DataCallback on
 * the thread that made the request or shows a network-error toast.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.CommonUtil;
import org.lanvebex.haishen.util.NetUtil;
import org.lanvebex.haishen.util.ThreadPoolManager;
import org.lanvebex.haishen.view.XListView;

/**
 * Base of every screen: onCreate runs loadViewLayout, findViewById and processLogic in that order;
 * getDataFromServer runs a request on the thread pool and hands the result back on the UI thread.
 */
public abstract class BaseActivity extends FragmentActivity {

	public int USERID;// 登录用户id，未登录为0
	public String USERNAME;// 登录用户名
	public String DRIVEID;// 设备号
	public int width;// 屏幕宽度
	protected XListView mXListView;
	private ProgressDialog progressDialog;
	private ThreadPoolManager threadPoolManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before the hooks run, because processLogic may call getDataFromServer, which
		// needs the pool.
		threadPoolManager = ThreadPoolManager.getInstance();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		DRIVEID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Runs before loadViewLayout, so every hook already sees USERID and USERNAME.
		isLogin();
		loadViewLayout();
		findViewById();
		processLogic();
	}

	/** 设置布局，读取传入的参数 */
	protected abstract void loadViewLayout();

	/** 查找控件 */
	protected abstract void findViewById();

	/** 加载数据，设置监听 */
	protected abstract void processLogic();

	/**
	 * 是否已登录：读取VIPactivity登录时写入的"USER"，同时刷新USERID和USERNAME
	 */
	public boolean isLogin() {
		// A missing userid reads as 0, which counts as logged out. Calling this again picks up a
		// login written since onCreate.
		SharedPreferences spf = getSharedPreferences("USER", MODE_PRIVATE);
		USERID = spf.getInt("userid", 0);
		USERNAME = spf.getString("username", "");
		return USERID != 0;
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.progress_loading));
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, listener).show();
	}

	public interface DataCallback<T> {
		public void processData(T response, boolean isFromCache);
	}

	/**
	 * 从服务器获取数据：有解析器时回调解析结果，否则回调返回的字符串
	 */
	public void getDataFromServer(RequestVo vo, DataCallback callBack) {
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread.
		BaseHandler handler = new BaseHandler(callBack);
		BaseTask taskThread = new BaseTask(this, vo, handler);
		threadPoolManager.addTask(taskThread);
	}

	/**
	 * what 1 with a result calls back; a null result or what 2 (no network) shows the
	 * network-error toast.
	 */
	private class BaseHandler extends Handler {
		private DataCallback<Object> callBack;

		public BaseHandler(DataCallback<Object> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void handleMessage(Message msg) {
			// A null result from NetUtil.post also lands in the error branch. Only this branch
			// dismisses the progress dialog, so on success the callback has to stop it itself.
			if (msg.what == 1 && msg.obj != null) {
				// isFromCache is always true here. Because the callback type is raw, a mismatch
				// between the parser's output and the callback's T fails with ClassCastException
				// only when processData runs.
				callBack.processData(msg.obj, true);
			} else {
				stopProgressDialog();
				Toast toast = CommonUtil.getToastInstance(BaseActivity.this, getString(R.string.net_error), -1);
				toast.show();
			}
		}
	}

	class BaseTask implements Runnable {
		private Context context;
		private RequestVo reqVo;
		private Handler handler;

		public BaseTask(Context context, RequestVo reqVo, Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			Message message = new Message();
			// The network check and the blocking post both run on the pool thread, which keeps the
			// UI thread free.
			if (NetUtil.hasNetwork(context)) {
				message.what = 1;
				message.obj = NetUtil.post(reqVo);
			} else {
				message.what = 2;
			}
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the window it
		// belongs to.
		stopProgressDialog();
		super.onDestroy();
	}
}
