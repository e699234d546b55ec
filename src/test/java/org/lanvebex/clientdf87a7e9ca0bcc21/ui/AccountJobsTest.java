/*
 * Robolectric tests that drive account-related screens end to end against a local backend:
 * registration and login, the user centre, favourites, orders and payment choice, the More menu,
 * feedback, the about page, push messages and the certification page. Each test starts a screen
 * with start. next checks which activity was launched and returns its Intent so that screen can be
 * started in turn. Toasts and field texts are read back through the shadows, while backend sets up
 * server state, such as favourites and orders, directly.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.lanvebex.haishen.pushmsg.PushMessageActivity;
import org.lanvebex.haishen.pushmsg.PushMessageDetailActivity;
import org.lanvebex.haishen.view.XListView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account, favourites, orders, More menu, feedback, about, push messages, certification page. */
public class AccountJobsTest extends AppTestCase {

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * String.valueOf makes "no toast yet" read as the text null, so comparisons fail cleanly
	 * instead of throwing.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static String tv(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Checks that the most recently started activity is cls and returns its Intent, so the test
	 * can start that screen with the same extras.
	 */
	private Intent next(Class<?> cls) {
		Intent i = nextStarted();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A request to the backend, setting up the state that other screens create. */
	private static void backend(String query) throws Exception {
		// The query must already contain '?' because &UserName=h11 is appended. The assertion
		// fails, with the reply as its message, unless the reply reports ret 0.
		try (InputStream in = new URL("http://localhost:18080/" + query + "&UserName=h11").openStream()) {
			String reply = new String(in.readAllBytes(), "UTF-8");
			assertTrue(reply, reply.contains("\"ret\":0"));
		}
	}

	private static Bitmap png(String name) throws Exception {
		// The path is relative to the directory the tests run in.
		byte[] b = Files.readAllBytes(Paths.get("stubs/data/img/" + name + ".png"));
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	@Test
	public void registerChecksFieldsThenOpensLoginThatLeadsToUserCentre() throws Exception {
		Register reg = start(Register.class, null);
		// Each row holds account, password, confirmation and the expected toast. The rows cover an
		// empty account, a non-phone account, a 5-character password and two passwords that
		// differ.
		String[][] cases = { { "", "12345", "1", app.getString(R.string.regist_permpt_null) },
				{ "abc", "12345", "1", app.getString(R.string.pormpt_phone_error) },
				{ "13800000001", "12345", "1", app.getString(R.string.pormpt_pwd_size) },
				{ "13800000001", "123456", "654321", app.getString(R.string.pormpt_pwd_no_sume) } };
		for (String[] c : cases) {
			type(reg, R.id.acount, c[0]);
			type(reg, R.id.pwd_regist, c[1]);
			type(reg, R.id.confirmpwd, c[2]);
			click(reg, R.id.ok_regist);
			assertEquals(c[3], toast());
		}
		// The account field still holds the last case's number. The password contains + and &,
		// which a form body would turn into a space or a new pair unless encoded, so the later
		// login with it shows it reached the server unchanged.
		type(reg, R.id.pwd_regist, "my+pass&1");
		type(reg, R.id.confirmpwd, "my+pass&1");
		click(reg, R.id.ok_regist);
		waitUntil(reg::isFinishing);
		assertEquals("注册成功", toast());
		Intent toLogin = next(VIPactivity.class);

		// Registering the same account again, with a different password, must be refused as
		// already taken.
		Register again = start(Register.class, null);
		type(again, R.id.acount, "13800000001");
		type(again, R.id.pwd_regist, "123456");
		type(again, R.id.confirmpwd, "123456");
		click(again, R.id.ok_regist);
		waitUntil(() -> "用户名已被注册".equals(toast()));

		VIPactivity login = start(VIPactivity.class, toLogin);
		type(login, R.id.count, "13800000001");
		type(login, R.id.pwd, "my+pass&1");
		click(login, R.id.login);
		waitUntil(login::isFinishing);
		VipUserActivity centre = start(VipUserActivity.class, next(VipUserActivity.class));
		assertEquals("13800000001", tv(centre, R.id.phone));
	}

	@Test
	public void logInFromMoreMenuOpensUserCentreWithItsEntries() throws Exception {
		TabSixActivity more = start(TabSixActivity.class, null);
		click(more, R.id.center);
		Intent toLogin = next(VIPactivity.class);
		VIPactivity login = start(VIPactivity.class, toLogin);
		// (?s) lets .* span lines; the page text must start with 返回 and end with the QQ and 微博
		// entries.
		assertTrue(text(login.getWindow().getDecorView()).matches("(?s)返回\n.*QQ\n微博\n"));
		// With both fields empty, login is refused before any request is sent.
		click(login, R.id.login);
		assertEquals(app.getString(R.string.toast_user_pwd), toast());
		type(login, R.id.count, "test");
		type(login, R.id.pwd, "bad");
		click(login, R.id.login);
		waitUntil(() -> "用户名或密码错误".equals(toast()));
		type(login, R.id.pwd, "123456");
		click(login, R.id.login);
		waitUntil(login::isFinishing);
		// Login saves the user id, 1 for test, in the USER preferences.
		assertEquals(1, app.getSharedPreferences("USER", 0).getInt("userid", 0));
		VipUserActivity centre = start(VipUserActivity.class, next(VipUserActivity.class));
		assertEquals("test", tv(centre, R.id.phone));
		// Each favourites entry must open MyCollect with type 1, 2 or 3, the types the favourites
		// test shows as news, products and shops.
		int[][] collects = { { R.id.recom_collect, 1 }, { R.id.product_collect, 2 }, { R.id.shop_collect, 3 } };
		for (int[] c : collects) {
			click(centre, c[0]);
			assertEquals(c[1], next(MyCollect.class).getIntExtra("type", 0));
		}
		click(centre, R.id.salecar);
		next(SaleCarActivity.class);
		click(centre, R.id.myorder);
		next(MyOrder.class);
	}

	@Test
	public void favouritesOpenAndDeleteDownToTheEmptyMessage() throws Exception {
		logIn();
		// The arrays are indexed by type 1 to 3; slot 0 is unused.
		Class<?>[] targets = { null, ZiXunDetailActivity.class, ProductDetailActivity.class, ShopDetailActivity.class };
		String[] titles = { null, "海参行业动态第2期", "辽参25头 200克", "星海湾专卖店" };
		int[] empty = { 0, R.string.no_collect_zixun, R.string.no_collect_pro, R.string.no_collect_shop };
		for (int type = 1; type <= 3; type++) {
			// Adds item 2 of this type to user 1's favourites, so each list holds exactly one row.
			backend("Collect?cmd=add&FromId=1&TypeId=" + type + "&BlogId=2");
			MyCollect mc = start(MyCollect.class, new Intent().putExtra("type", type).putExtra("isReturn", true));
			ListView list = (ListView) mc.findViewById(R.id.listView_collext);
			waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(text(row), text(row).contains(titles[type]));
			list.performItemClick(row, 0, 0);
			Intent open = next(targets[type]);
			// The shop detail takes its id as shopid and the others take it as id; all must be 2.
			assertEquals(2, type == 3 ? open.getIntExtra("shopid", 0) : open.getIntExtra("id", 0));
			assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0)); // no click behind
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.is_delete_collect), shadowOf(ask).getMessage().toString());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Confirming the delete empties the list and shows the type's empty message.
			waitUntil(() -> list.getAdapter().getCount() == 0);
			assertEquals(app.getString(empty[type]), toast());
		}
	}

	@Test
	public void favouriteNewsMarksOnlyTheHeadline() throws Exception {
		logIn();
		backend("Collect?cmd=add&FromId=1&TypeId=1&BlogId=1");
		backend("Collect?cmd=add&FromId=1&TypeId=1&BlogId=2");
		MyCollect mc = start(MyCollect.class, new Intent().putExtra("type", 1));
		ListView list = (ListView) mc.findViewById(R.id.listView_collext);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list); // news 1, the headline
		assertEquals(View.VISIBLE, row.findViewById(R.id.headline).getVisibility());
		// Passing the row as convertView means a headline mark left visible from news 1 would fail
		// this check.
		row = list.getAdapter().getView(0, row, list); // the same row scrolled to news 2
		assertEquals(View.GONE, row.findViewById(R.id.headline).getVisibility());
	}

	@Test
	public void ordersListDetailAndPay() throws Exception {
		logIn();
		// Creates one order of 2 × product 1 at 198.00 and 1 × product 2 at 218.00.
		backend("OrderAddress?FromId=1&FromName=test&ProductIds=1,2&Amounts=2,1&Prices=198.00,218.00"
				+ "&Name=Li&Tel=13800000001&Address=Dalian");
		MyOrder orders;
		synchronized (backend) { // it answers one request at a time: the tabs switch before the list comes
			orders = start(MyOrder.class, null);
			click(orders, R.id.pay);
			click(orders, R.id.unpay);
		}
		ListView list = (ListView) orders.findViewById(R.id.listView_my_order);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		String t = text(row);
		// 3 is the item count 2 + 1, and 614.0 is the total 2 × 198 + 218; 20140001 is the order
		// number the backend gives.
		assertTrue(t, t.matches("辽参20头 100克 等2种商品\n\\d{4}-\\d\\d-\\d\\d [\\d:]+\n.*\n20140001\n.*\n3\n￥614.0\n"));
		ImageView img = (ImageView) row.findViewById(R.id.tag);
		// The tag image loads asynchronously; one pixel is then compared with blue.png from the
		// stub data.
		waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(png("blue").getPixel(9, 9),
				((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(9, 9));
		click(orders, R.id.pay);
		// The paid tab has no orders.
		assertEquals(0, list.getAdapter().getCount());
		click(orders, R.id.unpay);
		assertEquals(1, list.getAdapter().getCount()); // each request's reply listed it once
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		OrderDetail detail = start(OrderDetail.class, next(OrderDetail.class));
		ListView lines = (ListView) detail.findViewById(R.id.listView_my_order_detail);
		waitUntil(() -> lines.getAdapter() != null);
		assertEquals(2, lines.getAdapter().getCount());
		t = text(lines.getAdapter().getView(0, null, lines));
		// The first line's subtotal is 2 × 198.0 = 396.0.
		assertTrue(t, t.startsWith("辽参20头 100克\n单价：\n198.0\n数量：\n2\n小计：\n￥396.0"));
		assertEquals(app.getString(R.string.no_manage), tv(detail, R.id.status));
		assertEquals("614.0元", tv(detail, R.id.money));
		click(detail, R.id.payoff);
		Intent toPay = next(PayStyleChoose.class);
		// The pay screen receives the order total as a double.
		assertEquals(614.0, toPay.getDoubleExtra("money", 0), 0.001);
		PayStyleChoose pay = start(PayStyleChoose.class, toPay);
		click(pay, R.id.alipay_bt);
		assertEquals("此版本暂不支持支付宝支付！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(pay, R.id.cash);
		// Choosing cash returns to MainActivity.
		next(MainActivity.class);
	}

	@Test
	public void moreMenuOpensEachEntry() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The menu appears only after loading, so the test waits for it.
		waitUntil(() -> main.findViewById(R.id.menu_more) != null);
		click(main, R.id.menu_more);
		TabSixActivity more = start(TabSixActivity.class, next(TabSixActivity.class));
		assertEquals(View.VISIBLE, more.findViewById(R.id.iv_return_back).getVisibility());
		// Each More entry paired with the activity it must open. The user centre entry opens login
		// while logged out and VipUserActivity after logIn.
		Object[][] entries = { { R.id.quanzi, QuanziActivity.class }, { R.id.center, VIPactivity.class },
				{ R.id.feedback, FeedbackActivity.class }, { R.id.lianmen_renzheng, RenZhengActivity.class },
				{ R.id.about_our, AboutActivity.class }, { R.id.push_msg, PushMessageActivity.class },
				{ R.id.agent_apply, AgentActivity.class } };
		for (Object[] e : entries) {
			click(more, (Integer) e[0]);
			next((Class<?>) e[1]);
		}
		logIn();
		click(more, R.id.center);
		next(VipUserActivity.class);
	}

	@Test
	public void feedbackNeedsTextAndLoginThenSends() throws Exception {
		FeedbackActivity fb = start(FeedbackActivity.class, null);
		// An empty message is refused. With text but no login, the login screen opens, and after
		// logIn the same click sends.
		click(fb, R.id.btn_send_feed);
		assertEquals(app.getString(R.string.prompt_feedback_content), toast());
		type(fb, R.id.et_content, "发货很快 good");
		click(fb, R.id.btn_send_feed);
		next(VIPactivity.class);
		logIn();
		click(fb, R.id.btn_send_feed);
		waitUntil(fb::isFinishing);
		assertEquals(app.getString(R.string.send_success), toast());
	}

	@Test
	public void aboutShowsCompanyAndOpensDiallerAndWebsite() throws Exception {
		AboutActivity about = start(AboutActivity.class, null);
		ImageView logo = (ImageView) about.findViewById(R.id.iv_about_img);
		// Waits until the logo image has been set before checking the page.
		waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertEquals("海参商城有限公司", tv(about, R.id.tv_name));
		assertEquals("0411-88886666", tv(about, R.id.tv_phone));
		assertEquals("service@example.com", tv(about, R.id.tv_email));
		WebView web = (WebView) about.findViewById(R.id.about_webView);
		// The description is loaded into the WebView as HTML data, not from a URL.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本店专营辽参"));
		click(about, R.id.phone);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0411-88886666", dial.getDataString());
		click(about, R.id.website);
		WebSiteActivity site = start(WebSiteActivity.class, next(WebSiteActivity.class));
		assertEquals("http://localhost:18080/index.html",
				shadowOf((WebView) site.findViewById(R.id.website_webview)).getLastLoadedUrl());
	}

	@Test
	public void pushMessagesListPagesAndOpenDetail() throws Exception {
		PushMessageActivity msgs = start(PushMessageActivity.class, null);
		XListView list = (XListView) msgs.findViewById(R.id.message_xListView);
		// The adapter count includes the header and the footer, so more than 2 means rows have
		// arrived; page 1 must hold 3 messages.
		waitUntil(() -> list.getAdapter().getCount() > 2);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Clicking the footer loads page 2, after which the test expects the footer to be removed.
		list.mFooterView.performClick();
		waitUntil(() -> list.getFooterViewsCount() == 0);
		msgs.onRefresh(); // page 1 again, with its footer
		waitUntil(() -> list.getFooterViewsCount() == 1);
		// Position 1 is the first message, after the header at 0.
		list.performItemClick(null, 1, 0);
		Intent open = next(PushMessageDetailActivity.class);
		PushMessageDetailActivity detail = start(PushMessageDetailActivity.class, open);
		waitUntil(() -> tv(detail, R.id.tv_title).length() > 0);
		assertEquals("欢迎使用", tv(detail, R.id.tv_title));
		assertEquals(app.getString(R.string.push_time) + "2014-03-10 09:00:00", tv(detail, R.id.tv_time));
		WebView web = (WebView) detail.findViewById(R.id.webView_content);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("感谢安装本应用"));
	}

	@Test
	public void certificationPageShowsItsTitleAndGoesBack() throws Exception {
		RenZhengActivity rz = start(RenZhengActivity.class, null);
		// The title bar must show the lianmeng string, and the back button must finish the page.
		assertEquals(app.getString(R.string.lianmeng), tv(rz, R.id.tv_title_text));
		click(rz, R.id.iv_return_back);
		assertTrue(rz.isFinishing());
	}
}
