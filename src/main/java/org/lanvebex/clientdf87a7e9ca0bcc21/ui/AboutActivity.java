/*
 * Shows the company profile. processLogic requests the About endpoint for the configured user
 * name. The callback parses the reply with Gson into About and fills the name, phone, email and
 * website texts. It also loads the logo through ImageLoader and renders the HTML content in a
 * WebView. The callback uses the views assigned in findViewById, so those fields must be set
 * before a reply arrives. Tapping the phone opens the dialer and tapping the website opens
 * WebSiteActivity.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.About;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.AboutInfo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.RequestVo;

/**
 * 
 * 类描述：  关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_email,tv_name,tv_phone,tv_website;
	private WebView webView;
	private ImageView img;
	private LinearLayout layout;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void processLogic() {
		
		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestUrl=getString(R.string.app_host).concat("About").concat("?UserName=").
				concat(getString(R.string.app_user_name));
		getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String response, boolean isFromCache) {
				// A null or empty response is ignored, and the layout keeps its inflated
				// visibility.
				if (response!=null&&!response.equals("")) {
					About dAbout;
					AboutInfo info;
					Gson gson= new Gson();
					dAbout=	gson.fromJson(response,About.class);
					// A reply without "data" hides the content layout and shows the empty-profile
					// toast instead.
					if(dAbout.data==null){
						layout.setVisibility(View.GONE);
						  Toast.makeText(AboutActivity.this, getString(R.string.about_our_empty_msg), Toast.LENGTH_LONG).show();
					}else{
						info=dAbout.data;
						layout.setVisibility(View.VISIBLE);
						tv_name.setText(info.comName);
						tv_phone.setText(info.tel);
						tv_email.setText(info.email);
						tv_website.setText(info.website);
						ImageLoader.getInstance(AboutActivity.this).addTask(info.imgUrl, img);	
					 	     try {
								String html;

								// Encoding to UTF-8 bytes and decoding them back gives an equal
								// string; the try block exists because getBytes with a charset
								// name declares UnsupportedEncodingException.
								html = new String(info.content.getBytes("utf-8"),"utf-8");
								// With a null base URL and null MIME type, the WebView renders the
								// content as HTML.
								webView.loadDataWithBaseURL(null,html,null, "utf-8", null);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
					}
				}
			}
		});
		
	}
	

	
		

	@Override
	protected void findViewById() {
		findViewById(R.id.name).setOnClickListener(this);
		findViewById(R.id.website).setOnClickListener(this);
		findViewById(R.id.email).setOnClickListener(this);
		findViewById(R.id.phone).setOnClickListener(this);
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_text)).setText(getString(R.string.about_our));
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_website = (TextView) findViewById(R.id.tv_website);
		webView = (WebView) findViewById(R.id.about_webView);
		img = (ImageView) findViewById(R.id.iv_about_img);
		layout = (LinearLayout) findViewById(R.id.about_us_laout);
	}

	@Override
	public void onClick(View v) {
		// Clicks on name and email are accepted but do nothing.
		switch (v.getId()) {
		case R.id.name:

			break;
		case R.id.phone:
			String phone = tv_phone.getText().toString();
			// The phone text is empty until the server reply fills it, so a tap before that does
			// nothing.
			if (phone!=null&&!"".equals(phone)) {
				Intent dial = new Intent(
						Intent.ACTION_DIAL, Uri.parse("tel:" + phone));// 弹出拨出电话
																				// 界面
				startActivity(dial);
			}

			break;
		case R.id.email:

			break;
		case R.id.website:
			String site = tv_website.getText().toString();
			if (site!=null&&!"".equals(site)) {
				Intent website=new Intent();
				website.setClass(this, WebSiteActivity.class);
				// WebSiteActivity receives the address under the "website" extra.
				website.putExtra("website", site);
				startActivity(website);
			}
			break;
		case R.id.iv_return_back:
			AboutActivity.this.finish();
			break;
		default:break;
		}
	}
	

}
