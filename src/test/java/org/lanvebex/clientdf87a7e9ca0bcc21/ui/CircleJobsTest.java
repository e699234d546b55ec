/*
 * Robolectric tests that drive the circle screens as a user would, against the backend replacement
 * that AppTestCase starts fresh for each test. Each test opens a screen, waits for rows that
 * arrive from requests answered off the main thread, then taps rows or buttons; each tap only
 * records an intent, which nextStarted() hands to the next screen. Row counts rest on the
 * backend's seeded posts and categories plus whatever a test adds first. Actions that need a user
 * are first tried logged out, where they must open VIPactivity instead, and then again after
 * logIn().
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.net.URL;

import org.junit.Test;
import org.lanvebex.haishen.view.XListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circles (圈子): the hub and its lists, a post with its replies, a new topic. */
public class CircleJobsTest extends AppTestCase {

	/**
	 * Counts data rows only: with header or footer views the adapter's count includes them, so an
	 * adapter of 17 with one header and one footer gives 15.
	 */
	private static int rows(ListView l) {
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** What the user reads in the list's row at position pos (headers included). */
	private static String row(ListView l, int pos) {
		// Builds a new row view with no convertView, so the text comes from the adapter's binding
		// and not from what happens to be laid out; position 0 is the XListView header, so the
		// first data row is 1.
		return text(l.getAdapter().getView(pos, null, l));
	}

	private static void tap(ListView l, int pos) {
		// Passes pos as both the position and the row id, so a listener that reads either one sees
		// the same number.
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	/** The hub as the More menu opens it. */
	private ActivityController<QuanziActivity> openHub() {
		// The hub is built from the intent the More screen recorded, so it runs with the exact
		// extras the app sets.
		start(TabSixActivity.class, new Intent()).findViewById(R.id.quanzi).performClick();
		return Robolectric.buildActivity(QuanziActivity.class, nextStarted()).setup();
	}

	@Test
	public void circlesHubListsPagesAndCategories() throws Exception {
		// Adds fifteen topics through the backend's own HTTP command before any screen asks, so
		// they fill the first page; the check on row 1 shows the newest, T15, comes first.
		for (int i = 1; i <= 15; i++) {
			new URL(app.getString(R.string.app_host) + "QuanziN?cmd=add&Title=T" + i + "&Content=C").openStream().close();
		}
		ActivityController<QuanziActivity> hubCtl = openHub();
		QuanziActivity hub = hubCtl.get();
		XListView list = hub.findViewById(R.id.xListView_quanzi);
		waitUntil(() -> rows(list) == 15);
		assertTrue(row(list, 1).startsWith("T15\nC\n"));

		// The right tab lists categories; three rows and no footer show this list does not page.
		hub.findViewById(R.id.right_radio).performClick();
		waitUntil(() -> rows(list) == 3);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("闲聊\n", row(list, 3));
		// back on the left tab: page 1 once, then page 2, then an empty page ends the paging
		hub.findViewById(R.id.left_radio).performClick();
		// No wait here: returning to the left tab must show the 15 rows it already had at once.
		assertEquals(15, rows(list));
		// Scrolls to row 5 first so the check on the next page's arrival can tell whether
		// appending moved the list.
		list.setSelection(5);
		list.mFooterView.performClick();
		// Page 2 adds the three seeded posts below the fifteen new ones: 15 + 3 = 18.
		waitUntil(() -> rows(list) == 18);
		assertEquals(5, list.getFirstVisiblePosition()); // page 2 goes below, the list stays put
		assertTrue(row(list, 18).startsWith("圈内公告\n"));
		list.mFooterView.performClick();
		// An empty page removes the footer and adds no rows.
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(18, rows(list));

		// page 1 on its way back when the right tab opens from its cache
		hubCtl.pause().resume();
		hub.findViewById(R.id.right_radio).performClick();
		// The checks after this dialog closes show that the late left-tab answer neither replaced
		// the categories nor brought the footer back.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
		assertEquals("美食分享\n", row(list, 1));
		assertEquals(0, list.getFooterViewsCount());
		tap(list, 1);
		QuanziWActivity cate = start(QuanziWActivity.class, nextStarted());
		ListView posts = cate.findViewById(R.id.xListView_quanzicate);
		// The category screen lists only that category's posts, two for this one.
		waitUntil(() -> rows(posts) == 2);
		assertEquals("美食分享", ((TextView) cate.findViewById(R.id.tv_title_text)).getText().toString());
		// A row reads title, content, time, the comment label and the reply count, each on its own
		// line.
		assertEquals("葱烧海参\n大葱爆香，加酱油焖。\n2014-03-21 20:00\n评论：\n0\n", row(posts, 1));
		tap(posts, 2);
		QuanziDetailActivity post = start(QuanziDetailActivity.class, nextStarted());
		TextView content = post.findViewById(R.id.tv_detail_content);
		waitUntil(() -> content.getText().length() > 0);
		assertEquals("\t\t小米熬粥，海参切丁后放。", content.getText().toString());

		// from the home page's shortcut: the header row, then the posts
		QuanziNActivity1 home = start(QuanziNActivity1.class, new Intent(app, QuanziNActivity1.class)
				.putExtra("title", app.getString(R.string.main_one_quanzin_title))
				.putExtra("size", app.getString(R.string.main_one_txt66)));
		ListView homeList = home.findViewById(R.id.xListView);
		waitUntil(() -> rows(homeList) == 18);
		assertEquals(app.getString(R.string.news_top_header) + "\n", row(homeList, 1));
		// Position 2 is the first post below the header row; its id and type go to the detail
		// screen as extras.
		tap(homeList, 2);
		Intent detail = nextStarted();
		assertEquals(18, detail.getIntExtra("id", 0));
		assertEquals(1, detail.getIntExtra("type", 0));
	}

	@Test
	public void postShowsAndTakesReplies() throws Exception {
		XListView list = openHub().get().findViewById(R.id.xListView_quanzi);
		waitUntil(() -> rows(list) == 3);
		// Row 3 is the last category row in the seeded data, whose post the test opens.
		tap(list, 3);
		QuanziDetailActivity post = start(QuanziDetailActivity.class, nextStarted());
		TextView count = post.findViewById(R.id.tv_commentnum);
		waitUntil(() -> count.getText().length() > 0);
		assertEquals("圈内公告", ((TextView) post.findViewById(R.id.tv_detail_title)).getText().toString());
		assertEquals("\t\t欢迎加入圈子，文明发言。", ((TextView) post.findViewById(R.id.tv_detail_content)).getText().toString());
		assertEquals("发布于：2014-03-10 08:30", ((TextView) post.findViewById(R.id.tv_publishtime)).getText().toString());
		assertEquals("1", count.getText().toString());

		// An empty reply only shows the prompt toast and sends nothing.
		post.findViewById(R.id.btn_reply).performClick();
		assertEquals(app.getString(R.string.pormpt_comment), ShadowToast.getTextOfLatestToast());
		EditText box = post.findViewById(R.id.et_reply_content);
		// The & and % make sure the reply survives being sent in a request; the reply list later
		// shows it unchanged.
		box.setText("好 & 100% 对");
		post.findViewById(R.id.btn_reply).performClick();
		assertEquals(VIPactivity.class.getName(), nextStarted().getComponent().getClassName());
		logIn();
		post.findViewById(R.id.btn_reply).performClick();
		// After a successful send the count rises to 2 and the box is cleared.
		waitUntil(() -> "2".equals(count.getText().toString()));
		assertEquals("", box.getText().toString());

		post.findViewById(R.id.comment).performClick();
		QuanziAllCommentActivity all = start(QuanziAllCommentActivity.class, nextStarted());
		XListView replies = all.findViewById(R.id.xListView_quanzi_comment);
		waitUntil(() -> rows(replies) == 2);
		// The newest reply comes first, headed by the sender's user name.
		assertTrue(row(replies, 1).startsWith("test\n"));
		assertTrue(row(replies, 1).endsWith("好 & 100% 对\n"));
		assertTrue(row(replies, 2).endsWith("收到！\n"));
		// The next page is empty, so the footer goes and the two rows stay.
		replies.mFooterView.performClick();
		waitUntil(() -> replies.getFooterViewsCount() == 0);
		assertEquals(2, rows(replies));
	}

	/** Sends a topic from the screen that the Post button opens; returns when it has closed. */
	private void send(String title, String content) throws Exception {
		// Must follow a click on a Post button, since it starts whatever intent was recorded last.
		SendMsgActivity s = start(SendMsgActivity.class, nextStarted());
		((EditText) s.findViewById(R.id.et_msg_title)).setText(title);
		((EditText) s.findViewById(R.id.et_msg_content)).setText(content);
		s.findViewById(R.id.btn_send_sendmsg).performClick();
		// The screen finishes only once the send has been answered.
		waitUntil(() -> s.isFinishing());
	}

	@Test
	public void newTopicListsInItsPlace() throws Exception {
		ActivityController<QuanziActivity> hubCtl = openHub();
		QuanziActivity hub = hubCtl.get();
		XListView list = hub.findViewById(R.id.xListView_quanzi);
		hub.findViewById(R.id.btn_send_quanzi).performClick();
		Intent sendIntent = nextStarted();
		assertEquals(1, sendIntent.getIntExtra("type", 0));
		SendMsgActivity s = start(SendMsgActivity.class, sendIntent);
		((EditText) s.findViewById(R.id.et_msg_title)).setText("周末 出海");
		// A title without content is refused with the toast_is_null message.
		s.findViewById(R.id.btn_send_sendmsg).performClick();
		assertEquals(app.getString(R.string.toast_is_null), ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.et_msg_content)).setText("八点 码头集合");
		s.findViewById(R.id.btn_send_sendmsg).performClick();
		assertEquals(VIPactivity.class.getName(), nextStarted().getComponent().getClassName());

		logIn();
		// Clicks Post again after logging in, because the earlier intent was already used.
		hub.findViewById(R.id.btn_send_quanzi).performClick();
		send("周末 出海", "八点 码头集合");
		assertEquals(app.getString(R.string.toast_send_success), ShadowToast.getTextOfLatestToast());
		hubCtl.pause().resume();
		// Resuming reloads the hub: three seeded rows plus the new topic, which is listed first.
		waitUntil(() -> rows(list) == 4);
		assertTrue(row(list, 1).startsWith("周末 出海\n八点 码头集合\n"));

		hub.findViewById(R.id.right_radio).performClick();
		waitUntil(() -> rows(list) == 3);
		tap(list, 2);
		ActivityController<QuanziWActivity> cateCtl = Robolectric.buildActivity(QuanziWActivity.class, nextStarted()).setup();
		ListView posts = cateCtl.get().findViewById(R.id.xListView_quanzicate);
		waitUntil(() -> rows(posts) == 1);
		// The category screen has its own Post button; the new topic lands in that category's
		// list, also first.
		cateCtl.get().findViewById(R.id.btn_send_quanzi).performClick();
		send("晨练", "每天半小时");
		cateCtl.pause().resume();
		waitUntil(() -> rows(posts) == 2);
		assertTrue(row(posts, 1).startsWith("晨练\n每天半小时\n"));
	}
}
