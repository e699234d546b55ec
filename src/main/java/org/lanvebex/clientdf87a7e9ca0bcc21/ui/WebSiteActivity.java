/*
 * Opens the address passed in the "website" extra in a WebView, adding an http scheme when none is
 * given; the back arrow closes the screen.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.view.View;
import android.webkit.WebView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

public class WebSiteActivity extends BaseActivity {

	private WebView view;
	private String site;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_website);
		site = getIntent().getStringExtra("website");
	}

	@Override
	protected void processLogic() {
		// prepend a scheme when the address has none
		if (!site.startsWith("http://") && !site.startsWith("https://")) {
			site="http://".concat(site);
		}
		view.loadUrl(site);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		view = (WebView) findViewById(R.id.website_webview);

	}
}
