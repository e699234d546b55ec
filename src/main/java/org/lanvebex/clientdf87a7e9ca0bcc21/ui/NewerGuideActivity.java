/*
 * Shows a swipeable guide of four pages: the first three show images, and the last is a layout
 * with an open button. The is_first_start flag in the first_start preferences controls two things.
 * While the flag is unset, the title bar is hidden, and the open button starts MainActivity and
 * sets the flag. Once it is set, the title bar and its back arrow are shown, and the open button
 * only closes the guide.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.util.ArrayList;

import org.lanvebex.haishen.adapter.MyViewPagerAdapter;

public class NewerGuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private MyViewPagerAdapter adapter;
	private ArrayList<View> views;
	private View title;
	private View view;
	/**
	 * num and the title view field are never read by the shown code.
	 */
	int num = 0;
	LayoutInflater inflater;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_guide);
		inflater = LayoutInflater.from(this);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void processLogic() {
		ArrayList<Integer> pic = new ArrayList<Integer>();
		pic.add(R.drawable.guide_page1);
		pic.add(R.drawable.guide_page2);
		pic.add(R.drawable.guide_page3);
		pic.add(R.drawable.guide_page4);
		initViewPager(pic);
	}

	private void initViewPager(ArrayList<Integer> pic) {
		views = new ArrayList<View>();
		for (int i = 0; i < pic.size(); i++) {
			// The last index (3 when there are four pictures) gets the guide_open layout, and that
			// entry's drawable is never applied.
			if (i == pic.size() - 1) {
				View v = inflater.inflate(R.layout.guide_open, null);
				View open = v.findViewById(R.id.open);
				open.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// finish only marks the activity to close, so the preference check and the
						// startActivity below still run in this click.
						finish();

						// A missing flag reads as false, which counts as a first start.
						boolean isFirstStart = getSharedPreferences("first_start",
								MODE_PRIVATE).getBoolean("is_first_start", false);

						if (!isFirstStart) {
							startActivity(new Intent(NewerGuideActivity.this,
									MainActivity.class));
							getSharedPreferences("first_start", MODE_PRIVATE)
									.edit().putBoolean("is_first_start", true)
									.commit();
						}
					}
				});

				views.add(v);
			} else {
				view = inflater.inflate(R.layout.page, null);
				ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
				iv.setImageResource(pic.get(i));
				views.add(view);
			}
		}

		adapter = new MyViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void findViewById() {
		title = findViewById(R.id.ll_title);
		// This reads the same flag as the open button, so the title bar stays hidden until the
		// open button has been pressed once.
		boolean isFirstStart = getSharedPreferences("first_start",
				MODE_PRIVATE).getBoolean("is_first_start", false);
		
		if (!isFirstStart) {
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.iv_return_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(getString(R.string.user_guide));
		viewPager = (ViewPager) findViewById(R.id.viewpager_guide);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 % views.size() == 0) {
		} else {
		}
	}

}
