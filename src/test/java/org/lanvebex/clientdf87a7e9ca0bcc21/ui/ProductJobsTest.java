/*
 * Exercises the product flows through Robolectric: product categories, paged product and supply
 * lists with pull-to-refresh, product detail, search, favourites, the cart and buying at once. The
 * helpers wrap common steps: tap clicks a row by adapter position, rows reads the adapter count,
 * screen flattens a whole window's text, follow checks and starts the screen a click launched,
 * pullDown drags a list and product opens a detail and waits for its price. Lists load in the
 * background, so every check after a click or load waits with waitUntil before asserting.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.lanvebex.haishen.adapter.ProductCateAdapter;
import org.lanvebex.haishen.view.XListView;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Products, search, favourites, cart, buying. */
public class ProductJobsTest extends AppTestCase {

	/** Taps list row pos (header rows count). */
	private static void tap(ListView lv, int pos) {
		// Both the row view and the id come from the list's own adapter, which also holds the
		// header views, so positions count header rows like any others.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
	}

	private static int rows(ListView lv) {
		// -1 keeps waitUntil conditions false, rather than failing, before the list has an
		// adapter.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	private static String screen(Activity a) {
		// Reads the decor view, so the title bar's text is included as well.
		return text(a.getWindow().getDecorView());
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** The screen the app opened last, checked and started. */
	private <T extends Activity> T follow(Class<T> cls) {
		Intent next = nextStarted();
		// Fails at once if the click launched a different screen, then starts that screen with the
		// launched intent so its extras carry over.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** A finger pulling the list down by 400 px and letting go. */
	private static void pullDown(View v) {
		// All four events share one time, a fixed x of 100 and y going 100, 300, 500, so the drag
		// covers 400 px before the finger lifts at 500.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	private ProductDetailActivity product(int id, String price) throws Exception {
		ProductDetailActivity d = start(ProductDetailActivity.class, new Intent().putExtra("id", id));
		// The price text shows only once the product has loaded.
		waitUntil(() -> screen(d).contains(price));
		return d;
	}

	@Test
	public void categoriesOpenPagedProductList() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Waits until the home screen has the product menu entry before clicking it.
		waitUntil(() -> main.findViewById(R.id.menu_product) != null);
		main.findViewById(R.id.menu_product).performClick();
		TabTwoActivity cats = follow(TabTwoActivity.class);
		ListView lv = (ListView) cats.findViewById(R.id.listView);
		waitUntil(() -> rows(lv) == 5);
		assertTrue(screen(cats).contains("辽参\n大连产地直供\n干货"));
		ImageView img = (ImageView) lv.getChildAt(1).findViewById(R.id.iv_img);
		// Waits until row 1's image is no longer the default picture, meaning the real image has
		// arrived.
		waitUntil(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.product_pic_default);
		tap(lv, 1);
		// Tapping position 1, the first row after the list header, records index 0 in the wrapped
		// category adapter.
		assertEquals(0, ((ProductCateAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getItem());
		ProductListActivity list = follow(ProductListActivity.class);
		XListView pl = (XListView) list.findViewById(R.id.xListView);
		waitUntil(() -> rows(pl) == 17); // header, 15 of category 1's 21, footer
		assertTrue(screen(list).startsWith("返回\n辽参\n搜索\n"));
		assertTrue(screen(list).contains("辽参20头 100克\n野生刺参，淡干工艺\n198.00"));
		pl.mFooterView.performClick();
		// 23 is the header, all 21 products and the footer.
		waitUntil(() -> rows(pl) == 23);
		pl.mFooterView.performClick();
		// The next page is empty, so the footer is removed and only 22 items remain.
		waitUntil(() -> rows(pl) == 22); // an empty page: no footer
		pullDown(pl);
		waitUntil(() -> rows(pl) == 17); // page 1 again, with its footer
		tap(pl, 3);
		// The opened product id is the one of the row that was tapped.
		assertEquals(((ProList) pl.getItemAtPosition(3)).getId(), nextStarted().getIntExtra("id", 0));
		list.findViewById(R.id.iv_search).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void categoryReloadedWithoutImageShowsDefaultPicture() throws Exception {
		TabTwoActivity cats = start(TabTwoActivity.class, null);
		ListView lv = (ListView) cats.findViewById(R.id.listView);
		// -2 means row 1 is not laid out yet; otherwise the result is the resource the row image's
		// drawable was created from.
		Callable<Integer> pic = () -> lv.getChildCount() < 2 ? -2
				: shadowOf(((ImageView) lv.getChildAt(1).findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId();
		waitUntil(() -> rows(lv) == 5 && pic.call() != -2 && pic.call() != R.drawable.product_pic_default);
		// Drops the first category's image URL from the data, so the reload must reset the row's
		// picture to the default.
		db().getAsJsonArray("productCates").get(0).getAsJsonObject().remove("imgUrl");
		pullDown(lv);
		// A row view kept from the earlier load must not go on showing the old image.
		waitUntil(() -> pic.call() == R.drawable.product_pic_default);
	}

	@Test
	public void homeCategoryOpensSupplyList() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		waitUntil(() -> screen(main).contains("辽参"));
		main.findViewById(R.id.four).performClick();
		SupplyActivity supply = follow(SupplyActivity.class);
		XListView lv = (XListView) supply.findViewById(R.id.xListView);
		// Waits for the first page to fill the list before tapping.
		waitUntil(() -> rows(lv) == 23); // refresh header, header row, 20 of 21, footer
		assertTrue(screen(supply).contains("商品列表\n辽参20头 100克\n野生刺参，淡干工艺\n198.00"));
		tap(lv, 0); // the pull-refresh header
		tap(lv, 1);
		// Neither the refresh header nor the header row opens anything.
		assertNull(nextStarted());
		lv.mFooterView.performClick();
		// The second page adds the 21st product.
		waitUntil(() -> rows(lv) == 24);
		lv.mFooterView.performClick();
		// An empty third page removes the footer, which takes the count back to 23.
		waitUntil(() -> rows(lv) == 23);
		tap(lv, 2);
		assertEquals(((ProList) lv.getItemAtPosition(2)).getId(), nextStarted().getIntExtra("id", 0));
	}

	@Test
	public void productDetailShowsAndLinks() throws Exception {
		// its shop (1) without a thumbnail: the phone is there all the same
		db().getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("thumburl", "");
		// Product 25 sells at 888.00 and belongs to shop 1.
		ProductDetailActivity d = product(25, "888.00");
		assertTrue(screen(d).contains("海参礼盒 豪华装\n价格：\n888.00\n收藏：\n0\n"));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.webView_content))
				.getLastLoadDataWithBaseURL().data.contains("海参礼盒 豪华装：节日送礼"));
		LinearLayout dots = (LinearLayout) d.findViewById(R.id.ll_point);
		// One dot per image of the product.
		assertEquals(3, dots.getChildCount());
		((ViewPager) d.findViewById(R.id.myViewPager)).setCurrentItem(1);
		// Moving to page 1 gives dot 1 the dian image and sets dot 0 back to dian1.
		assertEquals(R.drawable.dian, shadowOf(((ImageView) dots.findViewWithTag(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dian1, shadowOf(((ImageView) dots.findViewWithTag(0)).getDrawable()).getCreatedFromResId());
		d.findViewById(R.id.shop).performClick();
		assertEquals(1, nextStarted().getIntExtra("shopid", 0));
		// The phone number comes with the shop's data, so the click is repeated until one launches
		// the dial intent with the number.
		waitUntil(() -> {
			d.findViewById(R.id.phone).performClick();
			return "tel:0411-80000001".equals(nextStarted().getDataString());
		});
		d.findViewById(R.id.iv_comment).performClick();
		Intent c = nextStarted();
		assertEquals(CommentActivity.class.getName(), c.getComponent().getClassName());
		assertEquals(25, c.getIntExtra("id", 0));
		// Type 2 marks a product comment, where news uses 1.
		assertEquals(2, c.getIntExtra("type", 0));
		d.findViewById(R.id.iv_share).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The share text holds the name, the price and a download link carrying the user name.
		assertEquals("海参商城：海参礼盒 豪华装，价格：888.00元，欢迎选购！ 下载地址：http://localhost:18080/Download?t=1&u=h11",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void productDetailNotLoadedSharesAndLinksNothing() throws Exception {
		// No product has id 999, so the detail never fills.
		ProductDetailActivity d = start(ProductDetailActivity.class, new Intent().putExtra("id", 999));
		// The test only goes on once the loading dialog is gone.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		d.findViewById(R.id.iv_share).performClick();
		d.findViewById(R.id.shop).performClick();
		// With nothing loaded, share and shop launch nothing.
		assertNull(nextStarted());
	}

	@Test
	public void searchProductsAndShops() throws Exception {
		SearchActivity s = start(SearchActivity.class, null);
		XListView lv = (XListView) s.findViewById(R.id.xListView_search);
		pullDown(lv); // nothing to repeat yet
		s.findViewById(R.id.btn_search).performClick();
		// An empty query shows a prompt and searches nothing.
		assertEquals(s.getString(R.string.prmpt_search_content), ShadowToast.getTextOfLatestToast());
		type(s, R.id.et_search, "辽参");
		s.findViewById(R.id.btn_search).performClick();
		waitUntil(() -> rows(lv) == 17);
		lv.mFooterView.performClick();
		waitUntil(() -> rows(lv) == 23);
		// Position 21 is the last product: the header is at 0, products are at 1 to 21 and the
		// footer follows.
		tap(lv, 21);
		assertEquals(((ProList) lv.getItemAtPosition(21)).getId(), nextStarted().getIntExtra("id", 0));
		s.findViewById(R.id.search_cate).performClick();
		// Choosing entry 1 of the category dialog switches the search to shops.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals("商家", ((TextView) s.findViewById(R.id.search_cate)).getText().toString());
		type(s, R.id.et_search, "专卖");
		s.findViewById(R.id.btn_search).performClick();
		waitUntil(() -> screen(s).contains("星海湾专卖店"));
		assertTrue(screen(s).contains("星海湾专卖店\n0411-80000002\n大连市沙河口区星海广场\n旅顺专卖店"));
		tap(lv, 2); // row k opens shop k; the last row too
		assertEquals(5, nextStarted().getIntExtra("shopid", 0));
		type(s, R.id.et_search, "没有这家店");
		s.findViewById(R.id.btn_search).performClick();
		// A query that finds nothing clears the shops from the previous search.
		waitUntil(() -> !screen(s).contains("星海湾专卖店"));
	}

	@Test
	public void collectProductShopAndNews() throws Exception {
		// Each row holds the screen, its id extra key, the id, the collect button, the MyCollect
		// type and text the screen shows once loaded.
		Object[][] items = { { ProductDetailActivity.class, "id", 1, R.id.iv_collect, 2, "辽参20头 100克" },
				{ ShopDetailActivity.class, "shopid", 2, R.id.fav, 3, "星海湾专卖店" },
				{ ZiXunDetailActivity.class, "id", 3, R.id.iv_collect_zixun, 1, "海参行业动态第3期" } };
		for (Object[] it : items) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) it[0];
			Intent open = new Intent().putExtra((String) it[1], (int) it[2]);
			Activity d = start(cls, open);
			waitUntil(() -> screen(d).contains((String) it[5]));
			// Clearing the USER preferences logs out, so the first collect tap must go to
			// VIPactivity.
			app.getSharedPreferences("USER", 0).edit().clear().commit();
			d.findViewById((int) it[3]).performClick();
			assertEquals(VIPactivity.class.getName(), nextStarted().getComponent().getClassName());
			logIn();
			// Resets the toasts so the wait can only match the toast from this collect.
			ShadowToast.reset();
			d.findViewById((int) it[3]).performClick();
			waitUntil(() -> d.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
			// The favourites list of this item's type must now show it.
			MyCollect mine = start(MyCollect.class, new Intent().putExtra("type", (int) it[4]).putExtra("isReturn", true));
			waitUntil(() -> screen(mine).contains((String) it[5]));
			Activity again = start(cls, open);
			waitUntil(() -> screen(again).contains((String) it[5]));
			// Collected: the screen hides its collect button; the button's handler says so.
			View fav = again.findViewById((int) it[3]);
			// Reopened after collecting, the screen hides the collect button once it has loaded.
			waitUntil(() -> fav.getVisibility() == View.INVISIBLE);
			fav.performClick();
			assertEquals(d.getString(R.string.toast_collected), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void cartListsTicksDeletesAndChecksOut() throws Exception {
		logIn();
		for (int id : new int[] { 1, 2 }) {
			// "8.00" is part of both 198.00 and 218.00, so one wait string works for both
			// products.
			product(id, "8.00").findViewById(R.id.add_car).performClick();
			waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
		SaleCarActivity car = start(SaleCarActivity.class, null);
		ListView lv = (ListView) car.findViewById(R.id.listView_sale_car);
		waitUntil(() -> lv.getChildCount() == 2);
		// Product 2 at 218.00 is listed first, then product 1 at 198.00.
		assertTrue(screen(car).contains("星海湾专卖店\n辽参25头 200克\n单价：\n218.00\n数量：\n1\n大连海参旗舰店\n辽参20头 100克\n单价：\n198.00"));
		View pay = car.findViewById(R.id.salepayoff);
		pay.performClick();
		// Checking out with nothing ticked shows a prompt.
		assertEquals(car.getString(R.string.prmpt_add_shop), ShadowToast.getTextOfLatestToast());
		lv.getChildAt(0).findViewById(R.id.checkBox).performClick();
		lv.getChildAt(1).findViewById(R.id.checkBox).performClick();
		// Both ticked: 218 + 198 = 416.0, over 2 items.
		assertTrue(screen(car).endsWith("合计：\n416.0元\n结算（2）\n"));
		lv.getChildAt(0).findViewById(R.id.checkBox).performClick();
		// Unticking row 0 leaves row 1: 198.0, over 1 item.
		assertTrue(screen(car).endsWith("合计：\n198.0元\n结算（1）\n"));
		View reused = lv.getChildAt(0); // as scrolling hands a row to another item and back
		CheckBox box = (CheckBox) reused.findViewById(R.id.checkBox);
		// Binding ticked row 1 into row 0's view checks the box, and binding row 0 back unchecks
		// it, so the tick follows the item and not the view.
		lv.getAdapter().getView(1, reused, lv);
		assertTrue(box.isChecked());
		lv.getAdapter().getView(0, reused, lv);
		assertFalse(box.isChecked());
		pay.performClick();
		Intent toDelivery = nextStarted();
		assertEquals(Delivery.class.getName(), toDelivery.getComponent().getClassName());
		// Slot 1 holds product 1, the ticked second row, and slot 0 for the unticked first row
		// holds 0.
		assertEquals(1, toDelivery.getIntArrayExtra("ids")[1]);
		assertEquals(0, toDelivery.getIntArrayExtra("ids")[0]);
		assertEquals(198.0, toDelivery.getDoubleExtra("totalprice", 0), 0);
		PausedExecutorService products = new PausedExecutorService(); // the reloaded rows' products wait
		// AsyncTasks now queue on this executor and run only on runAll(), so the emptied list can
		// be seen before the reloaded rows come back.
		ShadowPausedAsyncTask.overrideExecutor(products);
		for (int left = 1; left >= 0; left--) {
			View row = lv.getChildAt(0);
			// A long-press on the first row brings up its delete button.
			lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0);
			row.findViewById(R.id.del_button).performClick();
			waitUntil(() -> lv.getChildCount() == 0); // the old rows go with the reload
			products.runAll();
			int n = left;
			// Once the queued tasks run, the list shows the rows that remain: 1, then 0.
			waitUntil(() -> lv.getChildCount() == n);
			assertTrue(screen(car).endsWith("合计：\n结算\n")); // the reloaded rows are unticked
		}
		// Removes the override so AsyncTasks run normally again.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Deleting the last item shows the empty-cart toast.
		assertEquals(car.getString(R.string.empty_sale), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyNowOrdersAndListsUnpaid() throws Exception {
		logIn();
		product(1, "198.00").findViewById(R.id.buy).performClick();
		GoodsBuy buy = follow(GoodsBuy.class);
		type(buy, R.id.edit, "2");
		buy.findViewById(R.id.buyok).performClick();
		Delivery del = follow(Delivery.class);
		// The ids and amounts arrays line up: product 1, quantity 2.
		assertArrayEquals(new int[] { 1 }, del.getIntent().getIntArrayExtra("ids"));
		assertArrayEquals(new int[] { 2 }, del.getIntent().getIntArrayExtra("amounts"));
		// 2 × 198.00 = 396.0.
		assertTrue(screen(del).contains("合计：\n396.0元"));
		type(del, R.id.delivery_name, "张三");
		type(del, R.id.delivery_phone, "13800000000");
		del.findViewById(R.id.delivery_ok).performClick();
		// With no address the order is refused with a prompt.
		assertEquals(del.getString(R.string.regist_permpt_null), ShadowToast.getTextOfLatestToast());
		type(del, R.id.delivery_address, "大连市中山路1号");
		del.findViewById(R.id.delivery_ok).performClick();
		// Placing the order closes the delivery screen.
		waitUntil(del::isFinishing);
		assertEquals(del.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());
		MyOrder orders = start(MyOrder.class, null);
		waitUntil(() -> screen(orders).contains("辽参20头 100克"));
		// The unpaid tab comes first and lists the new order.
		assertTrue(screen(orders).contains("未付款\n已付款\n辽参20头 100克\n"));
		assertTrue(screen(orders).endsWith("数量：\n2\n￥396.0\n"));
	}
}
