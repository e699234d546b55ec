/*
 * Static page that shows the lianmeng string as its title, plus a back button that finishes the
 * activity; it loads no data.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.view.View;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

public class RenZhengActivity extends BaseActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_renzheng);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.tv_title_text)).setText(getString(R.string.lianmeng));

	}

}
