/*
 * Shows one product's detail screen. The product id from the launching intent drives a product
 * request, and its parsed result fills an image pager with dot indicators, the title, price and
 * collect count, and an HTML description in a WebView. From the same callback a second request for
 * the product's shop stores only the shop phone number. Click handling reads the fields those
 * callbacks set (price, image list, detail object, collect flag), so the buy, shop and share
 * buttons skip their work while that data is missing. The callbacks use view fields assigned in
 * findViewById, so that lookup must run before any data arrives.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductDetail;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductDetailParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.lanvebex.haishen.adapter.MyViewPagerAdapter;
import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.RequestVo;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import org.lanvebex.haishen.entity.ShopDetail;
import org.lanvebex.haishen.entity.ShopDetailInfo;
import org.lanvebex.haishen.util.LogUtil;

public class ProductDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	LayoutInflater inflater;
	private ViewPager viewPager;
	/**
	 * Page views in the same order as imgs; onPageSelected uses its size as the index of the last
	 * dot.
	 */
	private ArrayList<View> views;
	private LinearLayout ll_point;
	private MyViewPagerAdapter adapter;
	private TextView tv_title;
	private TextView tv_collect;
	private TextView tv_price;
	private WebView webView;
	/**
	 * Image URLs from the comma-separated field; its length drives the page modulo and element 0
	 * is passed to the buy screen.
	 */
	private String[] imgs;
	/**
	 * Collect state: 0 means not collected and 1 means collected. It is read from the server, then
	 * set to 1 after a successful add.
	 */
	private int isCollect;
	private int productId;
	/**
	 * Stays null until the shop request returns a non-null data object.
	 */
	private String phone;
	private ProductDetail detailInfo;
	private String title;
	/**
	 * Raw price text, later parsed with Double.parseDouble when buying.
	 */
	private String priceString;
	/**
	 * Holds the most recently inflated page view; only initViewPager writes it.
	 */
	View view;
	/**
	 * Collect button, hidden whenever isCollect is 1.
	 */
	View fav;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_product_detail);
		startProgressDialog();
		// Falls back to 0 when the intent has no "id" extra.
		productId = getIntent().getIntExtra("id", 0);
	}

	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("Product");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cmd", "get");
		map.put("UserName", getString(R.string.app_user_name));
		map.put("ProductId", productId + "");
		// The user id is sent only for a logged-in user.
		if (isLogin()) {
			map.put("FromId", USERID + "");
		}
		vo.requestDataMap = map;
		vo.jsonParser = new ProductDetailParser();
		getDataFromServer(vo, new DataCallback<ProductDetail>() {
			@Override
			public void processData(ProductDetail info, boolean isCached) {
				String imgUrl = info.getImgUrl();
				// For example, "a.jpg,b.jpg" gives two pages and two dots.
				imgs = imgUrl.split(",");
				// Must run before initData, which highlights the dot tagged 0 that this call adds.
				initViewPager(imgs);
				priceString = info.getPrice();
				// Starts the shop request; its callback sets only phone.
				getData(info.getShopId());
				initData(info);
				// detailInfo is set only after a successful load; until then the shop and share
				// actions do nothing.
				detailInfo = info;
				stopProgressDialog();
			}
		});
	}

	private void initData(ProductDetail info) {
		isCollect = info.getIsCollect();
		
		// Shows the collect button for any value other than 1 and hides it once the product is
		// collected.
		if(isCollect==1){
			fav.setVisibility(View.INVISIBLE);
		}else
			fav.setVisibility(View.VISIBLE);
				
		title = info.getTitle();
		tv_title.setText(info.getTitle());
		tv_price.setText(info.getPrice());
		tv_collect.setText(info.getCollectCount() + "");

		String html;
		try {
			// Encoding to UTF-8 and decoding it back gives the same text; the catch only handles
			// an unsupported charset name.
			html = new String(info.getContent().getBytes("utf-8"), "utf-8");
			LogUtil.d("ProductDetailActivity", "html:" + html);
			
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// With a null base URL, the WebView renders the HTML as inline data in UTF-8.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		((ImageView) ll_point.findViewWithTag(0)).setImageDrawable(getResources().getDrawable(R.drawable.dian));
	}

	/**
	 * For each URL, inflates a page, queues an asynchronous image load into its ImageView, and
	 * adds one dot to ll_point tagged with its index. The adapter is created only after all pages
	 * exist.
	 */
	private void initViewPager(String[] pic) {
		views = new ArrayList<View>();

		for (int i = 0; i < pic.length; i++) {
			view = inflater.inflate(R.layout.imageview_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
			String imgUrl =  pic[i];
			ImageLoader.getInstance(ProductDetailActivity.this).addTask(imgUrl,
					 iv);
			 views.add(view);
			View v = inflater.inflate(R.layout.point, null);
			View iv_img = v.findViewById(R.id.iv_point);
			// The tag is a boxed Integer, and findViewWithTag compares tags with equals, so an int
			// lookup such as findViewWithTag(2) matches.
			iv_img.setTag(i);
			ll_point.addView(v);
		}
		adapter = new MyViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData(int shopid) {
		RequestVo vo = new RequestVo();
		vo.requestUrl = getString(R.string.app_host).concat("Shop")
				+ "?cmd=get&UserName="
				+ getString(R.string.app_user_name)
				+ "&ShopId="+shopid;
		if(isLogin())
			vo.requestUrl = getString(R.string.app_host).concat("Shop")+ "?cmd=get&UserName="+ getString(R.string.app_user_name)+ "&ShopId="+shopid+"&FromId="+USERID;
		vo.context = this;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String json, boolean isCached) {
				Gson gson = new Gson();
				ShopDetail shop = gson.fromJson(json, ShopDetail.class);
				ShopDetailInfo info = shop.data;
				// If the response has no data object, phone keeps its previous value.
				if (info != null) {
					phone = info.telphone;
				} 
			}
		});
	}

	@Override
	protected void findViewById() {
		fav=findViewById(R.id.iv_collect);
		fav.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title_text)).setText("商品详情");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_price = (TextView) findViewById(R.id.tv_price);
		webView = (WebView) findViewById(R.id.webView_content);
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_comment).setOnClickListener(this);

		findViewById(R.id.shop).setOnClickListener(this);
		findViewById(R.id.phone).setOnClickListener(this);
		findViewById(R.id.add_car).setOnClickListener(this);
		findViewById(R.id.buy).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.myViewPager);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		viewPager.setOnPageChangeListener(this);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onPageSelected(int position) {
		// Highlights the current dot and resets only its neighbours, which is enough for one-step
		// paging. With 3 images: position 0 lights dot 0 and clears dots 1 and 2; position 2
		// matches views.size() - 1, lights dot 2 and clears dot 1; position 1 lights dot 1 and
		// clears dots 0 and 2.
		int i = position % imgs.length;
		if (i == 0) {
			((ImageView) ll_point.findViewWithTag(i)).setImageDrawable(getResources().getDrawable(R.drawable.dian));
			((ImageView) ll_point.findViewWithTag(i + 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
			((ImageView) ll_point.findViewWithTag(views.size() - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
		} else if (i == views.size() - 1) {
			((ImageView) ll_point.findViewWithTag(i)).setImageDrawable(getResources().getDrawable(R.drawable.dian));

			((ImageView) ll_point.findViewWithTag(i - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));

		} else {
			((ImageView) ll_point.findViewWithTag(i)).setImageDrawable(getResources().getDrawable(R.drawable.dian));

			((ImageView) ll_point.findViewWithTag(i - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
			((ImageView) ll_point.findViewWithTag(i + 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +phone));
			startActivity(call);
			break;
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.iv_collect:// 0: not collected, 1: collected
			// Users who are not logged in are sent to VIPactivity instead of collecting.
			if (!isLogin()) {
				startActivity(new Intent(ProductDetailActivity.this,VIPactivity.class));
			} else {
				if (isCollect == 0) {
					AddSomeMethod add = new AddSomeMethod(ProductDetailActivity.this,this);
					// The flag and the button change only when addCollect returns true.
					if (add.addCollect(2, productId)) {
						isCollect = 1;
						fav.setVisibility(View.INVISIBLE);
					}
				} else if (isCollect == 1) {
					Toast.makeText(ProductDetailActivity.this,
							getString(R.string.toast_collected), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.iv_comment:
			Intent comment = new Intent();
			comment.setClass(ProductDetailActivity.this, CommentActivity.class);
			comment.putExtra("id", productId);
			// Passes type 2, the same value given to addCollect for this product.
			comment.putExtra("type", 2);
			comment.putExtra("title", title);
			startActivity(comment);
			break;
		case R.id.shop:
			// Skipped until the product detail has loaded.
			if (detailInfo == null) break;
			Intent shop = new Intent();
			shop.setClass(ProductDetailActivity.this, ShopDetailActivity.class);
			shop.putExtra("shopid",detailInfo.getShopId());
			startActivity(shop);
			break;
		case R.id.add_car:
			if (!isLogin()) {
				startActivity(new Intent(ProductDetailActivity.this,VIPactivity.class));
			} else {
				// The activity finishes right after sending the request; the result toast comes
				// from the request callback.
				addSaleCar(productId, 1);
				this.finish();
			}
			break;
		case R.id.buy:
			if (!isLogin()) {
				startActivity(new Intent(ProductDetailActivity.this,VIPactivity.class));
				break;
			}
			// Buying needs a non-empty price; for example, "12.50" is passed on as 12.5, together
			// with the first image URL.
			if (priceString == null || priceString.equals(""))return;
			startActivity(new Intent(ProductDetailActivity.this,GoodsBuy.class).putExtra("id", productId)
							.putExtra("price",Double.parseDouble(priceString)).putExtra("img", imgs[0]).putExtra("come", "buy"));
			break;
		case R.id.iv_share:
			if (detailInfo == null) break;
			showShareDialog();
			break;
		default:
				break;
		}

	}

	/**
	 * Sends an add request with the user's id and name, the product id and the amount in the query
	 * string, then toasts the server's msg from the parsed Result.
	 */
	public void addSaleCar(int id, int count) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("SaleCar")
				+ "?UserName=" + getString(R.string.app_user_name)
				+ "&cmd=add" + "&FromId=" + USERID + "&FromName=" + USERNAME
				+ "&ProductId=" + id + "&Amount=" + count;
		LogUtil.d("Collect url=", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String json, boolean isCached) {
				Gson gson = new Gson();
				Result result = gson.fromJson(json, Result.class);
				Toast.makeText(ProductDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Fills the share format string with three arguments (app name, title plus price text,
	 * download URL with t=1 and the app user name) and offers it as plain text through a chooser.
	 */
	private void showShareDialog() {
		String shareFormat = getString(R.string.share_company);

		Object[] shareArgs = {
				getString(R.string.app_name),
				detailInfo.getTitle() + getString(R.string.pri)
						+ detailInfo.getPrice()
						+ getString(R.string.prompt_ok),
				getString(R.string.app_load_url).concat("?t=1&u=").concat(
						getString(R.string.app_user_name)) };

		String shareText = String.format(shareFormat, shareArgs);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.biaoti));
		sendIntent.setType("text/plain");

		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share_select)));

	}
}
