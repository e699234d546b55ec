/*
 * Shows one shop's details: title, address, phone, website and a thumbnail, plus two pager tabs, a
 * brief page and a product page. The shop id comes from the intent. When it is missing, getShopId
 * loads the first shop list page and uses the first shop's id. getData then fetches the detail and
 * fills the views, the values the pager pages read, the collect flag and the coordinates. The
 * pager adapter is set only once details arrive, and the radio group and pager keep each other in
 * step. Clicks open the website, map, dialer or share chooser, or add the shop to the user's
 * collection.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.entity.Shop;
import org.lanvebex.haishen.entity.ShopDetail;
import org.lanvebex.haishen.entity.ShopDetailInfo;
import org.lanvebex.haishen.https.ImgGetFromHttp;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup group;
	private ViewPager viewPager;
	private FragmentManager manager;
	private TextView title;
	private TextView address;
	private TextView phone;
	private TextView website;
	private ImageView back;
	private ImageView share;
	private ImageView fav;
	private ImageView tag;
	/**
	 * 0 means no shop id was passed; processLogic then looks one up.
	 */
	private int shopid=0;

	/**
	 * Set from the last detail response and read by the share and address clicks.
	 */
	private ShopDetailInfo detailInfo;
	/**
	 * Read by MyAdapter when it builds the brief page, so they must be set before the adapter is
	 * installed.
	 */
	private String imgurl=null;
	private String content=null;
	private String lngString=null;
	private String latString=null;
	/**
	 * Becomes 1 when the detail response marks the shop as collected, which hides the fav icon.
	 */
	private int isCollect;

	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shopdetail_activity);
		manager = getSupportFragmentManager();
		startProgressDialog();
		
	}

	@Override
	protected void processLogic() {
		shopid=getIntent().getIntExtra("shopid", 0);
		if(shopid==0)
		{
			getShopId(1);
		}else{
			getData(shopid);
		}
		
		// Swiping to page 0 checks the brief tab and page 1 the product tab.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					group.check(R.id.brief);
					break;
				case 1:
					group.check(R.id.myproduct);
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

		// Checking a tab moves the pager to its page and shades the chosen tab gray and the other
		// light gray.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				RadioButton button0 = (RadioButton) findViewById(R.id.brief);
				RadioButton button1 = (RadioButton) findViewById(R.id.myproduct);
				switch (arg1) {
				case R.id.brief:
					viewPager.setCurrentItem(0);
					button0.setBackgroundColor(Color.GRAY);
					button1.setBackgroundColor(Color.LTGRAY);
					break;
				case R.id.myproduct:
					viewPager.setCurrentItem(1);
					button1.setBackgroundColor(Color.GRAY);
					button0.setBackgroundColor(Color.LTGRAY);
					break;
				}
			}
		});
	}
	/**
	 * Builds the two pages on demand: page 0 is BriefFragment with the thumbnail url and content,
	 * page 1 is MyDetailFragment with the shop id. Other indexes yield null, but getCount keeps
	 * indexes to 0 and 1.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment = null;
			Bundle bundle = null;
			switch (arg0) {
			case 0:
				fragment = new BriefFragment();
				 bundle = new Bundle();
				bundle.putString("url", imgurl);
				bundle.putString("content", content);
				fragment.setArguments(bundle);
				break;
			case 1:
				fragment = new MyDetailFragment();
				bundle = new Bundle();
				bundle.putInt("shopid", shopid);
				fragment.setArguments(bundle);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	/**
	 * Fetches page pageNo of the shop list, without a category, only to pick a shop id when none
	 * was given.
	 */
	private void getShopId(int pageNo) {
		RequestVo vo = new RequestVo();
		String url = getString(R.string.app_host) + "Shop?" + "cmd=list&UserName="
				+ getString(R.string.app_user_name) + "&PageSize=15&PageNow=" + pageNo;
		vo.requestUrl = url;
		vo.context = this;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson = new Gson();
				if (response != null && !response.equals("")) {
					Shop shop = gson.fromJson(response, Shop.class);
					// On success the dialog is left running, because getData stops it once the
					// detail arrives.
					if (shop.data != null && shop.data.size() > 0) {
						shopid = shop.data.get(0).id;
						getData(shopid);
						return;
					}
				}
				// Reached on an empty response or an empty list, which leaves the screen unfilled.
				stopProgressDialog();
			}
		});
	}

	private void getData(int shopid) {
		RequestVo vo = new RequestVo();
		String url = getString(R.string.app_host) + "Shop?" + "cmd=get&UserName="
				+ getString(R.string.app_user_name) + "&ShopId=" + shopid;
		// Logged-in users also send USERID as FromId.
		if (isLogin()) {
			url = getString(R.string.app_host) + "Shop?" + "cmd=get&UserName="
					+ getString(R.string.app_user_name) + "&ShopId=" + shopid
					+ "&FromId="+USERID;
		}

		vo.requestUrl = url;
		vo.context = this;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isFromCache) {

				Gson gson = new Gson();

				if (response != null && !response.equals("")) {
					ShopDetail shop = gson.fromJson(response,
							ShopDetail.class);
					ShopDetailInfo info = shop.data;
					detailInfo=info;
					if (info != null) {

						// The thumbnail is downloaded only for a non-empty url and goes into the
						// tag image.
						if (info.thumburl != null && !info.thumburl.equals("")) {
							new Asyn().execute(info.thumburl);
						}

						lngString =info.lng;
						latString = info.lat;

						isCollect = info.isCollect;
						if (isCollect == 1) {
							fav.setVisibility(View.INVISIBLE);
						} else {
							fav.setVisibility(View.VISIBLE);
						}

						title.setText(info.title);
						address.setText(info.address);
						address.setOnClickListener(ShopDetailActivity.this);
						phone.setText(info.telphone);
						website.setText(info.website);
						// Stored before setAdapter so the brief page built by MyAdapter receives
						// them.
						imgurl = info.thumburl;
						content = info.content;
						viewPager.setAdapter(new MyAdapter(manager));
						// Selects the first tab, which through the group listener shows page 0 and
						// shades the tabs.
						group.check(R.id.brief);
					}
				}
				// Stops the dialog on every path, including an empty response or missing data.
				stopProgressDialog();
			}
		});
	}

	/**
	 * Downloads one image off the main thread and shows it in the tag image.
	 */
	class Asyn extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return ImgGetFromHttp.get(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			tag.setImageBitmap(result);
		}
	}

	@Override
	protected void findViewById() {
		group = (RadioGroup) findViewById(R.id.group_shop_detial);
		viewPager = (ViewPager) findViewById(R.id.viewPager_shop_detail);
		title = (TextView) findViewById(R.id.conTitle_shop_detail);
		address = (TextView) findViewById(R.id.address);
		phone = (TextView) findViewById(R.id.phone_shop_detail);
		phone.setOnClickListener(this);
		website = (TextView) findViewById(R.id.website);
		website.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back_shop_detail);
		back.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		fav = (ImageView) findViewById(R.id.fav);
		fav.setOnClickListener(this);
		tag = (ImageView) findViewById(R.id.tag_shop_detail);

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.website:
			// Passes the displayed website text as the url for ShopDetailWeb.
			startActivity(new Intent(ShopDetailActivity.this,ShopDetailWeb.class).putExtra("weburl",	website.getText().toString()));
			break;
		case R.id.back_shop_detail:
			finish();
			break;
		case R.id.share:
			// Sharing waits until the detail has loaded.
			if (detailInfo != null) {
				showShareDialog();
			}
			break;
		case R.id.fav:
			if (!isLogin()) {
				startActivity(new Intent(ShopDetailActivity.this,	VIPactivity.class));
			} else if (isCollect == 0) {
				AddSomeMethod add = new AddSomeMethod(ShopDetailActivity.this, ShopDetailActivity.this);
				// Collects with type code 3 and this shop's id; on success the fav icon is hidden,
				// the same state a collected shop shows on load.
				if (add.addCollect(3, shopid)) {
					isCollect = 1;
					fav.setVisibility(View.INVISIBLE);
				}
			} else if (isCollect == 1) {
				Toast.makeText(ShopDetailActivity.this,
						getString(R.string.toast_collected),
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.address:
			Intent map=new Intent();
			map.setClass(ShopDetailActivity.this, LocationOverlayDemo.class);
			// The address listener is set only after a detail response with data, so detailInfo is
			// non-null here.
			String address=detailInfo.address;
			if (address!=null&&!address.equals("")) {
				map.putExtra("address", address);
			}
			// Coordinates are passed as the strings from the response and may be null.
			map.putExtra("lat", latString);
			map.putExtra("lon", lngString);
			Log.v("ShopDetailActivity", "lat--"+latString+"--lon--"+lngString);
			startActivity(map);
			break;

		case R.id.phone_shop_detail:
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone.getText().toString()));
			startActivity(dialIntent);
			break;
		}
	}
	
	 private void showShareDialog() {
		String shareStr = getString(
				R.string.share_company);
		// share_company is filled with three values: the app name; the shop title, address label,
		// address and closing text joined together; and the download url with t=1 and the user
		// name as u.
		String sharecompany = String.format(shareStr, new Object[] {
				getString(R.string.app_name),
				detailInfo.title +getString(R.string.toast_address)+detailInfo.address+getString(R.string.share2), getString(R.string.app_load_url)+ "?t=1&u=" + getString(R.string.app_user_name)});

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, sharecompany);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.biaoti));
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.share_select)));
	}

}
