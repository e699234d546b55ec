/*
 * Robolectric tests for the main screen's pages and the screens they open, run against the backend
 * replacement. holdRequests() queues every AsyncTask the app starts, so a test can tap before
 * answers arrive or destroy the screen before they do, and then release them with runAll(). idle()
 * moves the main looper's clock forward to drive timed banner paging. opens() ties together a tap,
 * a check of the started intent's class, starting that activity and waiting for its text. Several
 * tests stop the backend to check what happens when no answer comes, and the update tests set
 * static fields on StartInfo and MainActivity before acting.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.StartInfo;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.lanvebex.haishen.pushmsg.PushRegisterService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Home page and ads, menu page, agent application, push registration and update. */
public class HomeJobsTest extends AppTestCase {

	/**
	 * Runs every main-looper message that falls due within the given seconds, which is how the
	 * banner test times each page flip.
	 */
	private static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * performClick returns true only when a click listener ran, so the assertion fails if the view
	 * ignores taps; the result is null when the tap started no activity.
	 */
	private Intent tap(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
		return nextStarted();
	}

	/** Taps id, starts the screen it opened (of class cls) and waits until it shows the text. */
	private <T extends Activity> T opens(View from, int id, Class<T> cls, String shows) throws Exception {
		Intent intent = tap(from, id);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = start(cls, intent);
		// The text shows up only once the new screen's request has been answered.
		waitUntil(() -> text(screen.getWindow().getDecorView()).contains(shows));
		return screen;
	}

	/** Home page requests (AsyncTasks) wait in the returned queue until runAll(). */
	private static PausedExecutorService holdRequests() {
		// AsyncTasks now run on this paused executor and wait there until runAll();
		// overrideExecutor(null) must be called to bring back the normal executor.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		return requests;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homePageBannersOpenAdsAndShortcutsOpenTheirCategory() throws Exception {
		PausedExecutorService requests = holdRequests();
		MainActivity main = start(MainActivity.class, null);
		View home = main.findViewById(R.id.viewPager).getRootView();
		// Taps before the categories have loaded do nothing.
		assertNull(tap(home, R.id.one));
		assertNull(tap(home, R.id.two));
		assertNull(tap(home, R.id.four));
		// Restores the normal executor before releasing the queue, so tasks the answers start run
		// straight away.
		ShadowPausedAsyncTask.overrideExecutor(null);
		requests.runAll();
		// Waits for the last shortcuts to be filled in before checking the others.
		waitUntil(() -> "调料".equals(text(home, R.id.tv_five_two)));
		assertEquals("行业动态", text(home, R.id.tv_one));
		assertEquals("体验店", text(home, R.id.tv_three_two));
		waitUntil(() -> "闲聊".equals(text(home, R.id.tv_six_three)));

		ViewPager banners = (ViewPager) home.findViewById(R.id.viewPager);
		// Three banners starting at 0; the first flip comes after two seconds and each later one
		// after three, wrapping round: 0, then 1 at 2s, 2 at 5s, 0 at 8s, 1 at 11s.
		assertEquals(3, banners.getAdapter().getCount());
		assertEquals(0, banners.getCurrentItem());
		idle(2);
		assertEquals(1, banners.getCurrentItem());
		idle(3);
		assertEquals(2, banners.getCurrentItem());
		idle(3);
		assertEquals(0, banners.getCurrentItem());
		idle(3);
		assertEquals(1, banners.getCurrentItem());
		// FragmentPagerAdapter tags page fragments "android:switcher:<pager id>:<position>", so
		// this finds the banner at position 1.
		View banner = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
		Intent toAd = tap(banner, R.id.adimg);
		// The banner at position 1 carries ad id 2.
		assertEquals(2, toAd.getIntExtra("advid", 0));
		AdvertiseActivity ad = start(AdvertiseActivity.class, toAd);
		View adView = ad.getWindow().getDecorView();
		waitUntil(() -> "新品干货上市".equals(text(adView, R.id.advertise_two)));
		// The ad's 320x120 picture in place of the 320x160 default.
		waitUntil(() -> ((ImageView) ad.findViewById(R.id.adv_img)).getDrawable().getIntrinsicHeight() == 120);
		// The ad's body goes into the WebView through loadDataWithBaseURL, and its text is checked
		// there.
		assertTrue(shadowOf((WebView) ad.findViewById(R.id.adv_web)).getLastLoadDataWithBaseURL().data
				.contains("新品干货上市：详情请进店咨询"));

		// The first shortcut opens its news category with id 2.
		assertEquals(2, opens(home, R.id.one_one, ZixunActivity1.class, "海参的泡发方法")
				.getIntent().getIntExtra("id", 0));
		opens(home, R.id.three_two, ShopAcitivity.class, "开发区体验店");
		opens(home, R.id.five, SupplyActivity.class, "鲍鱼干 250克");
		opens(home, R.id.six, QuanziNActivity1.class, "海参团购");

		// A swipe to page three destroys page one's view and stops its banner; back there, it starts anew.
		MainOneFragment one = (MainOneFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":0");
		ViewPager pages = (ViewPager) main.findViewById(R.id.main_viewpager);
		pages.setCurrentItem(2, false);
		// Message 1 is the banner's timed step; none is queued while page one's view is destroyed.
		assertFalse(one.mHandler.hasMessages(1));
		pages.setCurrentItem(0, false);
		waitUntil(() -> one.mHandler.hasMessages(1));
	}

	@Test
	public void homePageWithoutAnswersClosesItsSpinner() throws Exception {
		// With no backend, every request fails, and the progress dialog must still close.
		stopBackend();
		start(MainActivity.class, null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void menuPageOpensScreensWithBackArrowAndGuideThatOnlyCloses() throws Exception {
		// The first start is behind us, as the guide records it.
		app.getSharedPreferences("first_start", 0).edit().putBoolean("is_first_start", true).commit();
		MainActivity main = start(MainActivity.class, null);
		// Switches the main pager to the menu page; a second of idling lets the switch finish.
		main.findViewById(R.id.rb_two).performClick();
		idle(1);
		View menu = main.findViewById(R.id.menu_product).getRootView();
		Activity[] screens = { opens(menu, R.id.menu_product, TabTwoActivity.class, "辽参"),
				opens(menu, R.id.menu_shop, TabFourActivity.class, "大连海参旗舰店"),
				opens(menu, R.id.menu_zixun, ZixunActivity.class, "海参行业动态"),
				opens(menu, R.id.menu_more, TabSixActivity.class, "代理申请") };
		for (Activity screen : screens) {
			assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_return_back).getVisibility());
		}

		NewerGuideActivity guide = opens(menu, R.id.menu_guide, NewerGuideActivity.class, "用户指南");
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_title).getVisibility());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		// On the guide's last page the open button starts nothing and only finishes the guide.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idle(1);
		assertNull(tap(pager, R.id.open));
		assertTrue(guide.isFinishing());
	}

	private static void fill(View root, int[] ids, String... values) {
		// Values pair with ids by index, so a call needs at least as many values as ids.
		for (int i = 0; i < ids.length; i++) {
			((EditText) root.findViewById(ids[i])).setText(values[i]);
		}
	}

	@Test
	public void agentApplicationFromPageThreeAndFromMoreMenu() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.rb_three).performClick();
		idle(1);
		View form = main.findViewById(R.id.et_one).getRootView();
		int[] fields = { R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four };
		// An empty phone field gives the incomplete-form toast before the number is checked.
		fill(form, fields, "大连", "张三", "", "想做代理");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		fill(form, fields, "大连", "张三", "电话", "想做代理");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		// Spaces and & in the values make sure they survive the request; after success every field
		// is cleared.
		fill(form, fields, "大连 中山区", "张三", "13800000000", "想做代理&批发");
		form.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		for (int id : fields) {
			assertEquals("", text(form, id));
		}

		TabSixActivity more = start(TabSixActivity.class, null);
		AgentActivity agent = start(AgentActivity.class, tap(more.getWindow().getDecorView(), R.id.agent_apply));
		View root = agent.getWindow().getDecorView();
		int[] agentFields = { R.id.agent_address, R.id.agent_name, R.id.agent_phone, R.id.agent_content };
		// Content made only of spaces counts as missing.
		fill(root, agentFields, "沈阳", "李四", "13900000000", "  ");
		root.findViewById(R.id.agent_ok_btn).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		fill(root, agentFields, "沈阳", "李四", "13900000000", "申请代理");
		root.findViewById(R.id.agent_ok_btn).performClick();
		// The agent screen closes once the server's answer has come, and its "success" text shows
		// as the toast.
		waitUntil(agent::isFinishing);
		assertEquals("success", ShadowToast.getTextOfLatestToast());

		// A request that gets no answer leaves page three as it was.
		stopBackend();
		PausedExecutorService requests = holdRequests();
		fill(form, fields, "大连", "张三", "13800000000", "想做代理");
		form.findViewById(R.id.btn_submit).performClick();
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// A failed submit keeps what was typed, so the phone number is still there.
		assertEquals("13800000000", text(form, R.id.et_three));
	}

	@Test
	public void answersAfterTheMainScreenIsGoneShowNothing() throws Exception {
		PausedExecutorService requests = holdRequests();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.rb_three).performClick();
		idle(1);
		View form = main.get().findViewById(R.id.et_one).getRootView();
		fill(form, new int[] { R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four }, "大连", "张三", "13800000000", "想做代理");
		form.findViewById(R.id.btn_submit).performClick();
		main.pause().stop().destroy(); // the user leaves before the home page and the form are answered
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Answers that come after the activity is destroyed must not show any toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushRegistrationOffersTheUpdateAndDownloadsIt() throws Exception {
		MainActivity.up = true; // as in a fresh process
		start(MainActivity.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Starting the main screen stores a channel id in the default preferences.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("channel_id", "").isEmpty());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushRegisterService.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services without running them, so the test creates the
		// service and starts it by hand.
		Robolectric.buildService(PushRegisterService.class, service).create().startCommand(0, 1);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "版本检测".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// As a phone's storage has it: its Download folder (names there ignore case).
		new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
		// Tapping 更新 starts the download while a progress dialog shows.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// The spinner closes once the whole file is written and checked; the placeholder APK is not
		// this app's, signed as it is, so no install is offered.
		waitUntil(() -> !progress.isShowing());
		assertNull(nextStarted());
	}

	/** Offers version 2 from fileName on the server, taps 更新 and waits for the spinner to close. */
	private String failedDownload(String fileName) throws Exception {
		// checkUpdata reads these statics: a version code of 2 and the file to fetch from the
		// backend.
		StartInfo.code = 2;
		StartInfo.url = app.getString(R.string.app_host) + fileName;
		MainActivity.updata.checkUpdata();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void updateDownloadThatFailsClosesTheSpinnerAndSaysWhy() throws Exception {
		start(MainActivity.class, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals("请拔掉数据线", failedDownload("app-2.apk")); // no Download folder to write into
		// A file the server lacks gives the APK-not-found toast.
		assertEquals("未找到对应的Apk文件！", failedDownload("app-3.apk"));
		stopBackend();
		// With the backend stopped, the download fails with the network error message.
		assertEquals(app.getString(R.string.net_error), failedDownload("app-2.apk"));
	}
}
