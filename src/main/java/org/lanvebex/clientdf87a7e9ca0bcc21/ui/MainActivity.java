/*
 * Hosts three fragment pages in a ViewPager and keeps them in step with three radio buttons:
 * checking a button moves the pager, and swiping checks the matching button. loadViewLayout gets
 * the fragment manager, creates the update checker and starts the push SDK with the manifest's
 * "api_key" meta value. findViewById then builds the pager adapter, whose page count is the radio
 * group's child count. The back key must be pressed twice within one second to close the screen.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.update.Updata_old;

import org.lanvebex.haishen.pushmsg.Utils;
import org.lanvebex.haishen.util.LogUtil;

public class MainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private FragmentManager fm;
	private RadioGroup group;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private ViewPager viewPager;
	// 检查更新
	public static Updata_old updata;

	/**
	 * Static, so once a check has run, later runs of the task skip it.
	 */
	static boolean up = true;

	// 检查更新任务
	public static Runnable update = new Runnable() {
		@Override
		public void run() {
			// Spins until updata has been set by loadViewLayout, runs checkUpdata once, and then
			// exits by clearing up.
			while (up) {
				if (null != updata) {
					LogUtil.d("TabOneActivity", "检查更新");
					updata.checkUpdata();
					up = false;
				}
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.main);
		// Must be set before findViewById builds MyAdapter with it.
		fm = getSupportFragmentManager();
		// 检查更新
		updata = new Updata_old(this);

		// 百度推送 SDK初始化
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(this, "api_key"));
	}

	@Override
	protected void processLogic() {

	}

	protected void findViewById() {

		group = (RadioGroup) findViewById(R.id.main_group);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// group is assigned just above, which getCount needs when the adapter asks for the page
		// count.
		viewPager.setAdapter(new MyAdapter(fm));

		rb1 = (RadioButton) findViewById(R.id.rb_one);
		rb2 = (RadioButton) findViewById(R.id.rb_two);
		rb3 = (RadioButton) findViewById(R.id.rb_three);

		rb1.setOnCheckedChangeListener(this);
		rb2.setOnCheckedChangeListener(this);
		rb3.setOnCheckedChangeListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Checking the button here fires onCheckedChanged, which asks the pager for the
				// page it already shows.
				group.clearCheck();
				switch (index) {
				case 0:
					rb1.setChecked(true);
					break;
				case 1:
					rb2.setChecked(true);
					break;
				case 2:
					rb3.setChecked(true);
					break;

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored, so only the newly checked button moves the pager.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_one:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rb_two:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rb_three:
				viewPager.setCurrentItem(2);
				break;
			}
		}
	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment fragment = null;
			switch (index) {
			case 0:
				fragment = new MainOneFragment();
				break;
			case 1:
				fragment = new MainTwoFragment();
				break;
			case 2:
				fragment = new MainThreeFragment();
				break;

			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Ties the number of pages to the number of buttons in the radio group.
			return group.getChildCount();
		}
	}

	private long exitTime = 0;

	public void exitApp() {
		// The first press records the time and shows a hint. A second press within 1000 ms closes
		// the screen, while a later press only shows the hint again.
		if ((System.currentTimeMillis() - exitTime) > 1000) {
			Toast.makeText(this,
					"再按一次退出" + getResources().getString(R.string.app_name),
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
