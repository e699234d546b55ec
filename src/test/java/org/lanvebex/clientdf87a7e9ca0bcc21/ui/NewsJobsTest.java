/*
 * Drives the news screens through Robolectric, using the data that db() exposes: category tabs
 * with paged lists, more than twenty categories, a home category's list, an article's detail and
 * its comments. Each test starts a screen with start(), takes the intent a click launched from
 * nextStarted() and passes it to start() for the next screen. Lists fill only after their loads
 * finish, so the tests poll with waitUntil. ids() reads article ids out of a list's adapter, and
 * page() reaches a pager page's list through ShopJobsTest.list.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;

import org.junit.Test;
import org.lanvebex.haishen.view.XListView;
import org.robolectric.shadows.ShadowToast;

/** News by category, news detail, comments. */
public class NewsJobsTest extends AppTestCase {

	/** The ids of a list's rows, from row `from` on, without the footer. */
	private static String ids(XListView l, int from) {
		ListAdapter a = l.getAdapter();
		StringBuilder sb = new StringBuilder();
		// The bound stops one short of the count to leave out the footer, the adapter's last item,
		// and `from` skips the header rows. For example, 17 items read from 1 give rows 1 to 15,
		// which is 15 ids.
		for (int i = from; i < a.getCount() - 1; i++) {
			sb.append(((ZixunList) a.getItem(i)).getId()).append(',');
		}
		return sb.toString();
	}

	private static XListView page(ZixunActivity a, int page) {
		// Looks the page's fragment up by the tag its pager adapter gave it, then finds that
		// fragment's news list.
		return ShopJobsTest.list(a, R.id.viewPager_msg, page, R.id.msg_xListView);
	}

	@Test
	public void newsCategoriesTabsPagedRowOpensArticle() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Reaches the news menu entry through the second bottom tab, and starts the screen from
		// the intent the click launched.
		main.findViewById(R.id.rb_two).performClick();
		main.findViewById(R.id.menu_zixun).performClick();
		ZixunActivity a = start(ZixunActivity.class, nextStarted());
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_msg);
		waitUntil(() -> pager.getAdapter() != null && page(a, 0).getAdapter() != null);
		// 17 items are the header, the first page's 15 articles and the footer.
		waitUntil(() -> page(a, 0).getAdapter().getCount() == 17);
		RadioGroup group = (RadioGroup) a.findViewById(R.id.radiogroup);
		// text() ends every line with a newline, so the three tab titles read as three
		// newline-ended lines.
		assertEquals("行业动态\n养生知识\n优惠活动\n", text(group));
		// page 1 (15 rows, the pinned 1 last), then load more brings page 2
		assertEquals("2,3,4,5,6,7,8,9,10,11,12,13,14,15,1,", ids(page(a, 0), 1));
		page(a, 0).setSelection(10); // scrolled down: load more keeps the place
		page(a, 0).mFooterView.performClick();
		// 23 items are the header, 21 articles and the footer: load more appended ids 16 to 21
		// after the pinned 1.
		waitUntil(() -> page(a, 0).getAdapter().getCount() == 23);
		assertTrue(page(a, 0).getFirstVisiblePosition() > 0);
		assertEquals("2,3,4,5,6,7,8,9,10,11,12,13,14,15,1,16,17,18,19,20,21,", ids(page(a, 0), 1));
		XListView l = page(a, 0);
		// Position 0 is the header, so position 2 is the second article, id 3.
		l.performItemClick(l.getAdapter().getView(2, null, l), 2, 2);
		Intent article = nextStarted();
		assertEquals(ZiXunDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(3, article.getIntExtra("id", 0));

		group.getChildAt(2).performClick();
		// A tab click moves the pager to the same index.
		assertEquals(2, pager.getCurrentItem());
		waitUntil(() -> text(page(a, 2)).contains("会员日全场八折"));
		pager.setCurrentItem(1);
		// The radio buttons' ids equal their indexes, so checked id 1 means swiping to page 1 also
		// selected the second tab.
		assertEquals(1, group.getCheckedRadioButtonId());
	}

	@Test
	public void newsCategoriesMoreThanTwentyAllTabbed() throws Exception {
		JsonArray cates = db().getAsJsonArray("zixunCates");
		// Adds categories 4 to 21 to the 3 in the data before the screen starts, for 21 in all.
		for (int id = 4; id <= 21; id++) {
			cates.add(JsonParser.parseString("{\"id\": " + id + ", \"title\": \"分类" + id + "\", \"userName\": \"h11\"}"));
		}
		ZixunActivity a = start(ZixunActivity.class, null);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_msg);
		waitUntil(() -> pager.getAdapter() != null);
		// One tab and one pager page per category, with no cap at twenty.
		assertEquals(21, ((RadioGroup) a.findViewById(R.id.radiogroup)).getChildCount());
		assertEquals(21, pager.getAdapter().getCount());
	}

	@Test
	public void newsOfHomeCategoryPagedRowOpensArticle() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The home screen's first category label is filled once the home data has loaded, so
		// tapping before that could open the list without it.
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_one)).length() > 0);
		main.findViewById(R.id.one).performClick();
		ZixunActivity1 a = start(ZixunActivity1.class, nextStarted());
		XListView l = (XListView) a.findViewById(R.id.xListView);
		// 23 items, and the ids below start at position 2, which leaves 20 articles from the first
		// page.
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 23);
		assertTrue(text(a.getWindow().getDecorView()).startsWith("返回\n行业动态\n行业资讯\n"));
		assertTrue(text(l).contains("最新发布\n海参行业动态第2期\n本期关注海参养殖与市场行情\n海参行业动态第3期"));
		l.setSelection(10);
		l.mFooterView.performClick();
		// Load more adds one item, the 21st article.
		waitUntil(() -> l.getAdapter().getCount() == 24);
		// the list stays where it was scrolled to
		assertEquals(10, l.getFirstVisiblePosition());
		// the rows keep their order, the new one joins the unpinned ones
		assertEquals("2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,1,", ids(l, 2));
		// Position 3 holds the second article, id 3.
		l.performItemClick(l.getAdapter().getView(3, null, l), 3, 3);
		assertEquals(3, nextStarted().getIntExtra("id", 0));
	}

	@Test
	public void newsDetailShowsArticleSharesAndOpensComments() throws Exception {
		ZiXunDetailActivity a = start(ZiXunDetailActivity.class, new Intent().putExtra("id", 3));
		ImageView image = (ImageView) a.findViewById(R.id.iv_img_zixun);
		// The article's image arriving marks the detail as loaded.
		waitUntil(() -> image.getDrawable() != null);
		assertTrue(text(a.getWindow().getDecorView())
				.startsWith("返回\n资讯详情\n海参行业动态第3期\n2014-03-04 10:00\n来源：\n海参商城\n"));
		assertEquals("<p>海参行业动态第3期</p><p>本期关注海参养殖与市场行情</p>",
				shadowOf((WebView) a.findViewById(R.id.webView_content_zixun)).getLastLoadDataWithBaseURL().data);

		a.findViewById(R.id.iv_share_zixun).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// Sharing wraps the real send intent in a chooser, and its text carries the article title.
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				.contains("海参行业动态第3期"));
		a.findViewById(R.id.iv_comment_zixun).performClick();
		Intent comment = nextStarted();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(3, comment.getIntExtra("id", 0));
		// Type 1 marks a news comment; product comments use 2.
		assertEquals(1, comment.getIntExtra("type", 0));
		assertEquals("海参行业动态第3期", comment.getStringExtra("title"));
	}

	@Test
	public void commentsListedAndSentWhenLoggedIn() throws Exception {
		Intent intent = new Intent().putExtra("id", 1).putExtra("type", 1).putExtra("title", "海参行业动态第1期");
		CommentActivity a = start(CommentActivity.class, intent);
		XListView l = (XListView) a.findViewById(R.id.comment_xListView);
		waitUntil(() -> text(l).contains("写得不错。"));
		assertEquals("海参行业动态第1期", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());

		a.findViewById(R.id.btn_reply).performClick();
		// An empty reply is stopped with a prompt before any login check.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		EditText box = (EditText) a.findViewById(R.id.et_reply_content);
		box.setText("好参，好文");
		a.findViewById(R.id.btn_reply).performClick();
		// Without a login, sending opens VIPactivity instead of posting.
		assertEquals(VIPactivity.class.getName(), nextStarted().getComponent().getClassName());

		logIn();
		a.findViewById(R.id.btn_reply).performClick();
		// After logIn the same text is posted and the list reloads to show it.
		waitUntil(() -> text(l).contains("好参，好文"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// A successful send clears the input box.
		assertEquals("", box.getText().toString());
		assertTrue(text(l).contains("test\n"));
		// The new comment is listed above the older one.
		assertTrue(text(l).indexOf("好参，好文") < text(l).indexOf("写得不错。"));
	}
}
