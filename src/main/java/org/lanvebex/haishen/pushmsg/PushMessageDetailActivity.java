/*
 * Shows one push message. Its id comes from the launching Intent, a get request to the PushMsg
 * endpoint returns it through PushMsgDetailtParser, and initData puts the title, time and HTML
 * content into the views. The back button finishes the screen, and it also opens MainActivity when
 * the launcher did not pass b as true.
 */
package org.lanvebex.haishen.pushmsg;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.PushMsg;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.PushMsgDetailtParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.BaseActivity;
import org.lanvebex.clientdf87a7e9ca0bcc21.ui.MainActivity;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 消息详情
 */
public class PushMessageDetailActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Set from the b extra; false, the default when the extra is absent, makes back also open
	 * MainActivity.
	 */
	private boolean returnToPrevious = false;
	private TextView title, time;
	private String id;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.pushmsg_detail);
		id = getIntent().getStringExtra("id");
		returnToPrevious = getIntent().getBooleanExtra("b", false);
	}

	@Override
	protected void processLogic() {
		getData();
	}

	private void getData() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("PushMsg");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cmd", "get");
		map.put("UserName", getString(R.string.app_user_name));
		// The message id from the Intent is sent as PushMsgId together with cmd get and the
		// configured user name.
		map.put("PushMsgId", id);
		vo.requestDataMap = map;
		vo.jsonParser = new PushMsgDetailtParser();
		getDataFromServer(vo, new BaseActivity.DataCallback<PushMsg>() {
			@Override
			public void processData(PushMsg msg, boolean isFromCache) {
				initData(msg);
			}
		});
	}

	/**
	 * Fills the title, time and webView that findViewById looked up; the time label is the
	 * push_time text followed by createtime.
	 */
	private void initData(PushMsg info) {
		title.setText(info.title);
		time.setText(getString(R.string.push_time) + info.createtime);

		try {
			String html = new String(info.content.getBytes("utf-8"), "utf-8");
			LogUtil.d("ProductDetailActivity", "html:" + html);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// With a null base URL and a null history URL, the HTML is loaded as inline data
			// declared as UTF-8.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish comes first, and the MainActivity start still runs afterward because
				// finish only marks the activity to close.
				finish();
				if (!returnToPrevious) {
					// 不是从消息列表进入时，返回时跳转至主界面
					startActivity(new Intent(PushMessageDetailActivity.this, MainActivity.class));
				}
			}
		});
		webView = (WebView) findViewById(R.id.webView_content);
		title = (TextView) findViewById(R.id.tv_title);
		TextView title2 = (TextView) findViewById(R.id.tv_title_text);
		title2.setText("消息详情");
		time = (TextView) findViewById(R.id.tv_time);
	}
}
