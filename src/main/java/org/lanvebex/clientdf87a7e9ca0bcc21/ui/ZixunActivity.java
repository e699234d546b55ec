/*
 * Lists news categories as a row of radio buttons above a pager of MsgFragment pages, one page per
 * category. getdata sends the cate command, and its callback builds the buttons, the adapter and
 * both listeners, so until the reply arrives the pager has no adapter. Checking a button moves the
 * pager to that index, and selecting a page checks the matching button and scrolls the row by one
 * button width. The button for category i is child i of the group, with id and tag i, and page i
 * belongs to it.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZixunCategoryParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.MsgFragment;

public class ZixunActivity extends BaseActivity {
	private RadioButton btn;
	private ViewPager viewPager;
	private HorizontalScrollView hscrollview;
	private FragmentManager manager;

	private RadioGroup cates;

	private int beforeId = -1;
	private int beforePage;
	private int size;
	private boolean state;

	private LayoutInflater inflater;

	/**
	 * The category IDs, one per category; processData sizes it to the response.
	 */
	private int[] ids;

	private int w;

	private boolean isReturn;

	private int curId;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_zixun);
		startProgressDialog();

		isReturn = getIntent().getBooleanExtra("isReturn", false);

		inflater = LayoutInflater.from(this);

	}

	@Override
	protected void processLogic() {
		// manager is assigned after the request starts but is read only inside the callback, so it
		// must be set before that callback runs.
		getdata();
		manager = getSupportFragmentManager();

	}

	@Override
	protected void findViewById() {

		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		View right = findViewById(R.id.right);
		TextView title = (TextView) findViewById(R.id.tv_title_text);
		viewPager = (ViewPager) findViewById(R.id.viewPager_msg);
		title.setText(R.string.zixun);
		View returnBack = findViewById(R.id.iv_return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The back and right views are visible only when the isReturn extra was true; by default
		// both are gone and the screen has no back button.
		if (isReturn) {

			returnBack.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			returnBack.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}

		cates = (RadioGroup) findViewById(R.id.radiogroup);

	}

	/**
	 * 获取分类数据
	 */
	private void getdata() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = getString(R.string.app_host).concat("Zixun");
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("cmd", "cate");
		requestDataMap.put("UserName", getString(R.string.app_user_name));
		requestVo.requestDataMap = requestDataMap;
		requestVo.context = this;
		requestVo.jsonParser = new ZixunCategoryParser();
		final List<String> titles = new ArrayList<String>();

		getDataFromServer(requestVo, new DataCallback<ArrayList<ZiXunCategory>>() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void processData(ArrayList<ZiXunCategory> categories, boolean isFromCache) {
				// An empty list gives size 0: the loop adds no buttons and the adapter reports no
				// pages.
				size = categories.size();
				ids = new int[size];
				for (int i = 0; i < categories.size(); i++) {
					curId = categories.get(0).getId();
					ZiXunCategory category = categories.get(i);

					ids[i] = category.getId();

					titles.add(category.getTitle());
					btn = (RadioButton) inflater.inflate(R.layout.radio_button, null);
					System.out.println("set tag        " + i);
					btn.setId(i);
					btn.setTag(i);
					System.out.println(i + "          ,,,,,");
					// Buttons split the screen width when there are up to three; beyond that each
					// is a third wide and the row scrolls. For example, a width of 720 gives 360
					// each for two categories and 240 each for five.
					if (size <= 3) {
						w = width / size;
					} else {
						w = width / 3;
					}
					btn.setWidth(w);
					btn.setText(categories.get(i).getTitle());
					cates.addView(btn);
					// Only the first button starts checked; the check listener is attached after
					// the loop, so this does not move the pager.
					if (i == 0) {
						state = false;
						btn.setChecked(true);
					} else {
						btn.setChecked(false);
					}

				}

				cates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int arg1) {
						// The checked id is ignored; the listener scans the first size children
						// and moves the pager to the index of the checked one.
						for (int a = 0; a < size; a++) {
							RadioButton button = (RadioButton) group.getChildAt(a);
							if (button.isChecked()) {
								System.out.println(a + "              *****************");
								viewPager.setCurrentItem(a);
							}
						}
					}
				});

				MyAdapter myAdapter = new MyAdapter(manager);

				viewPager.setAdapter(myAdapter);

				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {

						for (int i = 0; i < size; i++) {
							RadioButton button = (RadioButton) cates.getChildAt(i);
							if (arg0 == i) {
								// The row scrolls forward one width when moving to a later page
								// above index 1, and back one width for any earlier page; so 0 to
								// 1 does not scroll, 1 to 2 and 2 to 3 each scroll by w, and 3 to
								// 2 scrolls by -w.
								if (arg0 > beforePage && arg0 > 1) {

									hscrollview.smoothScrollBy(w, 0);

								}

								if (arg0 < beforePage) {
									hscrollview.smoothScrollBy(-w, 0);
								}

								button.setChecked(true);

								beforePage = arg0;
							} else {
								// Every other button is unchecked explicitly, so only the selected
								// page's button stays checked.
								button.setChecked(false);
							}
						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
				stopProgressDialog();
			}
		});

	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// A new MsgFragment is built for each position. It gets its page index, the whole ids
			// array and state, which the shown code only ever sets to false.
			Fragment fragment = new MsgFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("page", arg0);
			bundle.putIntArray("ids", ids);
			bundle.putBoolean("state", state);
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public int getCount() {
			// Zero until processData sets size, so the pager shows no pages before the categories
			// load.
			return size;
		}
	}

}
