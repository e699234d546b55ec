/*
 * Shows shop categories as a row of radio-button tabs above a ViewPager of ShopFragment pages, one
 * page per category. loadViewLayout prepares the inflater, fragment manager and an empty category
 * list, findViewById wires the tab group to the pager, and processLogic starts the category
 * request. When the reply arrives, getCateData builds one tab per category and then installs
 * MyAdapter and a page listener. Tab clicks and swipes stay in step through one shared index,
 * which each button holds as both its id and its tag.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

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
import java.util.List;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

public class TabFourActivity extends BaseActivity {
	private RadioGroup group;
	private ViewPager viewPager;
	private RadioButton btn;
	public int pageNo;
	public int shopid;
	private int beforePage;
	private LayoutInflater inflater;
	private MyAdapter adapter;
	private HorizontalScrollView scrollView;
	/**
	 * Width in pixels of each tab, worked out from the category count when the reply arrives; it
	 * is also the step the tab bar scrolls by when the page changes.
	 */
	private int w;
	private boolean isReturn;

	private FragmentManager manager;

	/**
	 * Categories behind both the tabs and the pager pages. A non-empty server list replaces it;
	 * otherwise it stays empty and MyAdapter falls back to a single page.
	 */
	private ArrayList<ZiXunCategory> cates;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.tab_four);
		startProgressDialog();
		inflater = LayoutInflater.from(this);
		isReturn = getIntent().getBooleanExtra("isReturn", false);
		cates = new ArrayList<ZiXunCategory>();
		manager = getSupportFragmentManager();
		scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollview);
	}

	/**
	 * 获取商铺大类
	 */
	@SuppressWarnings("deprecation")
	private void getCateData() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = new StringBuilder().append(getString(R.string.app_host))
				.append("Shop?cmd=cate&UserName=")
				.append(getString(R.string.app_user_name)).toString();
		vo.context = this;
		vo.jsonParser = new ZixunCategoryParser();
		final List<String> titles = new ArrayList<String>();
		getDataFromServer(vo, new DataCallback<ArrayList<ZiXunCategory>>() {

			@Override
			public void processData(ArrayList<ZiXunCategory> lists,
					boolean isFromCache) {
				if (lists != null && lists.size() > 0) {
					scrollView.setVisibility(View.VISIBLE);
					cates = lists;
					LogUtil.d("TabFourActivity", "商铺分类----true");
					int size = lists.size();
					// at most three tabs share the screen width
					if (size <= 3) {
						// For example, a width of 1080 with two categories gives tabs of 540 each,
						// while five categories give 360 each and the last two start off-screen to
						// the right.
						w = width / size;
					} else {
						w = width / 3;
					}
					for (int i = 0; i < lists.size(); i++) {
						titles.add(lists.get(i).getTitle());
						btn = (RadioButton) inflater.inflate(
								R.layout.radio_button, null);
						btn.setWidth(w);
						btn.setText(lists.get(i).getTitle());
						// The list index serves as both tag and id: the check listener passes the
						// id to the pager as the page to show, and onPageSelected looks the button
						// up by tag using the page position.
						btn.setTag(i);
						btn.setId(i);
						RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
								RadioGroup.LayoutParams.WRAP_CONTENT,
								RadioGroup.LayoutParams.FILL_PARENT);
						btn.setLayoutParams(params);
						group.addView(btn);
					}
					((RadioButton) group.getChildAt(0)).setChecked(true);
				} else {
					LogUtil.d("TabFourActivity", "商铺分类----false");
					scrollView.setVisibility(View.GONE);
				}
				// The adapter and page listener are installed whether or not categories came back,
				// so the pager always has at least one page.
				stopProgressDialog();
				adapter = new MyAdapter(manager);
				viewPager.setAdapter(adapter);
				viewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								RadioButton btn = (RadioButton) group
										.findViewWithTag(position);
								// keep the selected tab visible in the scroll bar
								if (position > beforePage) {
									// Moving forward only scrolls once past page 1: going from 0
									// to 1 leaves the bar still, and 1 to 2 scrolls right by w.
									// Going from 3 back to 2 scrolls left by w.
									if (position > 1) {
										scrollView.smoothScrollBy(w, 0);
									}
								}
								if (position < beforePage) {
									scrollView.smoothScrollBy(-w, 0);
								}
								// Checking the button fires the group's check listener, which
								// calls setCurrentItem with the same index the pager is already
								// showing.
								btn.setChecked(true);
								beforePage = position;
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});
			}
		});
	}

	@Override
	protected void processLogic() {
		pageNo = 1;
		getCateData();
	}

	@Override
	protected void findViewById() {
		View right = findViewById(R.id.right);
		((TextView) findViewById(R.id.tv_title_text)).setText(R.string.shop);
		View returnBack = findViewById(R.id.iv_return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// isReturn is read from the intent in loadViewLayout, so that must already have run; the
		// back and right views are shown only when it is true.
		if (isReturn) {
			returnBack.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			returnBack.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
		group = (RadioGroup) findViewById(R.id.group);
		viewPager = (ViewPager) findViewById(R.id.shop_viewpager);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				System.out.println(checkedId);
				viewPager.setCurrentItem(checkedId);
			}
		});

	}

	class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ShopFragment fragment = new ShopFragment();
			Bundle bundle = new Bundle();
			// With no categories, the single page gets cateId -1; otherwise each page gets the id
			// of the category at its position.
			if (cates.size() == 0) {
				bundle.putInt("cateId", -1);
			} else if (cates.size() > 0) {
				int id = cates.get(position).getId();
				bundle.putInt("cateId", id);
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return (cates != null && cates.size() != 0) ? cates.size() : 1;
		}

	}

}
