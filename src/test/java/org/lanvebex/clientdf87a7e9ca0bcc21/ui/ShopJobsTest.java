/*
 * Exercises the shop screens through Robolectric: one tab and pager page per shop category, the
 * case with no categories, a home category's shop list, the shop detail with its brief, products,
 * website, phone and share, a missing shop, and the shop on the map. list() finds a list inside a
 * FragmentPagerAdapter page by the fragment's tag, and NewsJobsTest uses it too. page(),
 * shopsFromMenu() and shop() open the screens and wait until they are filled. backend.stop() is
 * called partway through some tests to make later loads fail.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.junit.Test;
import org.lanvebex.haishen.view.XListView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop categories, a home category's shops, the shop detail and the shop on the map. */
public class ShopJobsTest extends AppTestCase {

	private MainActivity main() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The home screen's second category label is filled once the home data has loaded, so
		// tapping before that could open the screen without it.
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_two)).length() > 0);
		return main;
	}

	/** The list of a pager's page (FragmentPagerAdapter's tag). */
	static XListView list(FragmentActivity a, int pager, int page, int list) {
		// FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
		// so this finds a page only after the adapter has added it. Page 2 of a pager, for
		// example, is found under "android:switcher:<id>:2".
		return (XListView) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager + ":" + page).getView().findViewById(list);
	}

	private static XListView page(TabFourActivity a, int page) {
		return list(a, R.id.shop_viewpager, page, R.id.list_view);
	}

	private TabFourActivity shopsFromMenu() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.rb_two).performClick();
		main.findViewById(R.id.menu_shop).performClick();
		TabFourActivity a = start(TabFourActivity.class, nextStarted());
		ViewPager pager = (ViewPager) a.findViewById(R.id.shop_viewpager);
		// More than 2 items means at least one shop besides the header and footer.
		waitUntil(() -> pager.getAdapter() != null && page(a, 0).getAdapter().getCount() > 2);
		return a;
	}

	@Test
	public void shopCategoriesTabsPagesAndRows() throws Exception {
		TabFourActivity a = shopsFromMenu();
		RadioGroup group = (RadioGroup) a.findViewById(R.id.group);
		assertEquals("旗舰店\n专卖店\n加盟店\n体验店\n", text(group));
		assertEquals(4, ((ViewPager) a.findViewById(R.id.shop_viewpager)).getAdapter().getCount());
		// Page 0 ends with its last shop and then the footer's "查看更多".
		assertTrue(text(page(a, 0)).endsWith("\n大连海参旗舰店\n0411-80000001\n大连市中山区人民路1号\n查看更多\n"));

		group.getChildAt(2).performClick();
		ViewPager pager = (ViewPager) a.findViewById(R.id.shop_viewpager);
		assertEquals(2, pager.getCurrentItem());
		// 4 items are the header, two shops and the footer.
		waitUntil(() -> page(a, 2).getAdapter().getCount() == 4);
		// the pinned shop (6) first
		assertTrue(text(page(a, 2)).contains("甘井子加盟店\n0411-80000006\n大连市甘井子区华北路20号\n金州加盟店"));
		page(a, 2).mFooterView.performClick();
		waitUntil(() -> "已经是全部了".equals(ShadowToast.getTextOfLatestToast()));
		// Load more on a complete list shows the all-loaded toast and adds nothing.
		assertEquals(4, page(a, 2).getAdapter().getCount());
		XListView l = page(a, 2);
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0); // the pull-refresh header
		// The header opens nothing.
		assertNull(nextStarted());
		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
		assertEquals(6, nextStarted().getIntExtra("shopid", 0));

		pager.setCurrentItem(1);
		// Swiping the pager checks the matching tab, whose id equals its index.
		assertEquals(1, group.getCheckedRadioButtonId());
		backend.stop(); // a failed load-more ends loading
		l.mFooterView.performClick();
		// With the backend stopped, load more fails and the footer goes back to its normal hint.
		waitUntil(() -> text(l.mFooterView).equals(a.getString(R.string.xlistview_footer_hint_normal) + "\n"));
	}

	@Test
	public void shopCategoriesNoneShowsOneUnfilteredPage() throws Exception {
		db().add("shopCates", new JsonArray());
		TabFourActivity a = shopsFromMenu();
		// With no categories the tab strip is hidden and one unfiltered page is shown.
		assertEquals(View.GONE, a.findViewById(R.id.h_scrollview).getVisibility());
		assertEquals(1, ((ViewPager) a.findViewById(R.id.shop_viewpager)).getAdapter().getCount());
		// All 6 shops plus the header and footer.
		assertEquals(6 + 2, page(a, 0).getAdapter().getCount());
	}

	@Test
	public void shopsOfHomeCategoryPagedRowOpensShop() throws Exception {
		main().findViewById(R.id.three_one).performClick();
		ShopAcitivity a = start(ShopAcitivity.class, nextStarted());
		XListView l = (XListView) a.findViewById(R.id.xListView);
		// 5 items are the header, the "商家列表" row, two shops and the footer.
		waitUntil(() -> l.getAdapter().getCount() == 5);
		assertTrue(text(a.getWindow().getDecorView()).startsWith("返回\n加盟店\n本地商家\n"));
		assertTrue(text(l).endsWith("商家列表\n甘井子加盟店\n0411-80000006\n大连市甘井子区华北路20号\n金州加盟店\n"
				+ "0411-80000003\n大连市金州区友谊街8号\n查看更多\n"));
		l.mFooterView.performClick();
		waitUntil(() -> "已经是全部了".equals(ShadowToast.getTextOfLatestToast()));
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0); // the pull-refresh header
		l.performItemClick(l.getAdapter().getView(3, null, l), 3, 3);
		Intent shop = nextStarted();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		// Position 3 is the second shop, id 3, after the header, the heading row and shop 6.
		assertEquals(3, shop.getIntExtra("shopid", 0));
		backend.stop(); // a failed load-more ends loading
		l.mFooterView.performClick();
		// The failed load-more closes its loading dialog.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private ShopDetailActivity shop(Intent intent) throws Exception {
		ShopDetailActivity a = start(ShopDetailActivity.class, intent);
		// The shop's title text being filled marks the detail as loaded.
		waitUntil(() -> ((TextView) a.findViewById(R.id.conTitle_shop_detail)).length() > 0);
		return a;
	}

	@Test
	public void shopDetailBriefProductsWebsitePhoneShare() throws Exception {
		ShopDetailActivity a = shop(new Intent().putExtra("shopid", 3));
		// The title's parent holds the name, address, phone and website, one per line.
		assertEquals("金州加盟店\n大连市金州区友谊街8号\n0411-80000003\nhttp://localhost:18080/index.html\n",
				text((View) a.findViewById(R.id.conTitle_shop_detail).getParent()));
		// The brief is page 0 of the detail's pager, found by its FragmentPagerAdapter tag.
		ImageView brief = (ImageView) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager_shop_detail + ":0").getView()
				.findViewById(R.id.img_brief_frag);
		// Waits for both the shop's tag image and the brief image.
		waitUntil(() -> ((ImageView) a.findViewById(R.id.tag_shop_detail)).getDrawable() != null
				&& brief.getDrawable() != null);
		WebView html = (WebView) ((View) brief.getParent()).findViewById(R.id.detailText);
		assertEquals("<p>金州加盟店，欢迎光临。</p>", shadowOf(html).getLastLoadDataWithBaseURL().data);

		a.findViewById(R.id.myproduct).performClick();
		// The products button switches the detail's pager to page 1.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager_shop_detail)).getCurrentItem());
		XListView products = list(a, R.id.viewPager_shop_detail, 1, R.id.list_view);
		// 6 items, read together with the header and footer.
		waitUntil(() -> products.getAdapter().getCount() == 6);
		assertTrue(text(products).contains("辽参30头 300克\n野生刺参，淡干工艺\n238.00\n辽参60头 400克"));
		products.performItemClick(products.getAdapter().getView(2, null, products), 2, 2);
		Intent product = nextStarted();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		// Row 2 opens product 9.
		assertEquals(9, product.getIntExtra("id", 0));

		a.findViewById(R.id.website).performClick();
		ShopDetailWeb web = start(ShopDetailWeb.class, nextStarted());
		// The website screen loads the shop's URL.
		assertEquals("http://localhost:18080/index.html",
				shadowOf((WebView) web.findViewById(R.id.detailText)).getLastLoadedUrl());
		a.findViewById(R.id.phone_shop_detail).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone button opens the dialer with the shop's number, not a direct call.
		assertEquals("tel:0411-80000003", dial.getDataString());
		a.findViewById(R.id.share).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
		String sent = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is plain text holding the shop's name and address.
		assertTrue(sent, sent.contains("金州加盟店") && sent.contains("大连市金州区友谊街8号"));

		// no shop id: the first shop of the list
		ShopDetailActivity first = shop(new Intent());
		assertEquals("大连海参旗舰店", ((TextView) first.findViewById(R.id.conTitle_shop_detail)).getText().toString());
	}

	@Test
	public void shopDetailWithoutShopEndsLoadingSharesNothing() throws Exception {
		// With no shops in the data, neither a given shop id nor the missing-id fallback finds a
		// shop.
		db().add("shops", new JsonArray());
		for (Intent open : new Intent[] { new Intent().putExtra("shopid", 3), new Intent() }) {
			ShopDetailActivity a = start(ShopDetailActivity.class, open);
			// The loading dialog must close even though no shop loads.
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			a.findViewById(R.id.share).performClick();
			// Nothing is shared while no shop is loaded.
			assertNull(nextStarted());
		}
	}

	@Test
	public void shopOnMapMarkerTapShowsPopup() throws Exception {
		ShopDetailActivity a = shop(new Intent().putExtra("shopid", 3));
		// The address opens the map screen with the shop's position.
		a.findViewById(R.id.address).performClick();
		LocationOverlayDemo map = start(LocationOverlayDemo.class, nextStarted());
		MapView mapView = (MapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		// E6 values are millionths of a degree, so the map is centred on latitude 38.912 and
		// longitude 121.612.
		assertEquals(38912000, mapView.getMapCenter().getLatitudeE6());
		assertEquals(121612000, mapView.getMapCenter().getLongitudeE6());
		// The map holds one child, the shop's marker.
		assertEquals(1, mapView.getChildCount());

		// what the popup draws
		TextView[] popup = new TextView[1];
		// Swaps the screen's static inflater for one that records the view it inflates, so the
		// popup's TextView can be read.
		LayoutInflater own = LocationOverlayDemo.inflater;
		LocationOverlayDemo.inflater = new LayoutInflater(own, map) {
			@Override
			public LayoutInflater cloneInContext(Context c) {
				// Returning itself keeps the recording inflater in use when a clone is asked for.
				return this;
			}

			@Override
			public View inflate(int resource, ViewGroup root) {
				// Inflates through the original inflater and keeps the result.
				return popup[0] = (TextView) own.inflate(resource, root);
			}
		};
		// Tapping the marker inflates the popup with the shop's address.
		mapView.getChildAt(0).performClick();
		assertEquals("大连市金州区友谊街8号", popup[0].getText().toString());
		// The popup is added as the map's second child with its image set.
		assertNotNull(((ImageView) mapView.getChildAt(1)).getDrawable());
	}
}
