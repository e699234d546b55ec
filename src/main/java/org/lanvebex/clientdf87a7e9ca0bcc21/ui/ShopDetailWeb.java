/*
 * Shows a web page in a WebView inside the brief_fragment layout. The layout's image is hidden and
 * its title bar shown, titled with the app name and closed by tapping the title image. The url
 * comes from the weburl extra. JavaScript is enabled, pages with SSL errors are cancelled, and a
 * progress dialog stays up until loading reports 100 percent.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.util.LogUtil;

public class ShopDetailWeb extends BaseActivity {
	private WebView webView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.brief_fragment);
		findViewById(R.id.img_brief_frag).setVisibility(View.GONE);
		findViewById(R.id.mainTitle).setVisibility(View.VISIBLE);
		findViewById(R.id.titleText).setVisibility(View.VISIBLE);
		findViewById(R.id.titleimg).setVisibility(View.VISIBLE);
		findViewById(R.id.titleimg).setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShopDetailWeb.this.finish();
				
			}
		});
		((TextView)findViewById(R.id.titleText)).setText(getText(R.string.app_name));
		webView = (WebView) findViewById(R.id.detailText);
		String	url=getIntent().getStringExtra("weburl");
		
		LogUtil.d("web  view shop", url);
		// 开启progressDialog
		startProgressDialog();
		// 开启JavaScript功能
		webView.getSettings().setJavaScriptEnabled(true);
		
		  webView.setWebViewClient(new WebViewClient() {
		        @Override
		        public void onReceivedSslError(WebView view, SslErrorHandler handler,
		                SslError error) {
		            // Cancelling stops loading a page whose certificate check fails instead of
		            // proceeding.
		            handler.cancel();
		        }

		    });
		// 加载进度回调
		webView.setWebChromeClient(new MyWebChromeClient());
		// Text with no declared charset is decoded as UTF-8.
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 加载url

		webView.loadUrl(url);

	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 进度条
	 */
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Only full progress stops the dialog; partial updates leave it showing.
			if (newProgress == 100) {
				stopProgressDialog();
			}
		}
	}

	@Override
	protected void findViewById() {

	}

}
