/*
 * Picks the first screen at each launch. The stored flag defaults to false, so a fresh install or
 * cleared data goes to the guide. finish() takes the splash screen off the back stack, so Back
 * does not return to it.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.lanvebex.haishen.util.Constant;

/**
 * 启动页：第一次启动进入新手引导(引导页的按钮记下标记)，以后直接进入主界面
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFirstStart = getSharedPreferences(Constant.FIRST_START_CACHE_NAME,
				MODE_PRIVATE).getBoolean(Constant.FIRST_START, false);
		// is_first_start 为 true 表示已经启动过
		if (!isFirstStart) {
			startActivity(new Intent(this, NewerGuideActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

}
