/*
 * Displays one advertisement. loadViewLayout reads "advid" from the starting intent, defaulting to
 * 0. processLogic then requests the Start endpoint with cmd=get for that banner. The callback
 * fills the title, image and HTML body from the AdverDetail reply.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.AdverDetail;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 广告顶部广告
 *
 */
public class AdvertiseActivity extends BaseActivity {

	private int advid = 0;
	private WebView webView;
	private ImageView img;
	private TextView title;
	private ImageView back;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.advertise_activity);
		// Read here so the id is set before getData builds the request URL.
		this.advid = this.getIntent().getIntExtra("advid", 0);
	}

	private void getData() {
		RequestVo vo = new RequestVo();
		// Example: user "u1" and advid 12 give "<host>Start?UserName=u1&cmd=get&AdbannerId=12".
		vo.requestUrl = this.getString(R.string.app_host).concat("Start")
				.concat("?UserName=").concat(getString(R.string.app_user_name))
				.concat("&cmd=get").concat("&AdbannerId=" + advid);
		vo.context = this;
		LogUtil.d("first page", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isFromCache) {
				AdverDetail start;
				Gson gson = new Gson();
				start = gson.fromJson(response, AdverDetail.class);
				// The screen is filled only when ret is 0 and data is present; otherwise the views
				// stay as inflated.
				if (start.ret == 0&&start.data!=null) {
					title.setText(start.data.title);
					ImageLoader.getInstance(AdvertiseActivity.this).addTask(
							start.data.thumburl, img);
					webView.loadDataWithBaseURL(null,start.data.content,"text/html","utf-8",null);
				}
			}

		});
	}

	@Override
	protected void processLogic() {
		getData();

	}

	@Override
	protected void findViewById() {
		img = (ImageView) this.findViewById(R.id.adv_img);
		webView=(WebView) this.findViewById(R.id.adv_web);
		title=(TextView) findViewById(R.id.advertise_two);
		back=(ImageView) findViewById(R.id.adver_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}



}
