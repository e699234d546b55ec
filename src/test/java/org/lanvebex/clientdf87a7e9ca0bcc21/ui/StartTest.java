/*
 * Walks the app's first start under Robolectric: the splash launcher sends a first run to the
 * guide, the guide's last page opens the main screen, and later launches go straight to main. The
 * bottom radio buttons move the main pager, and moving the pager checks the matching button. Each
 * screen is saved with show as it is reached. The steps must stay in this order, because the last
 * splash launch expects main only after the guide has been passed in the same test.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, as the README's start command runs it: the launcher, the guide on the first run, the main
 * screen and its three pages; each screen is printed and saved under target/screens/.
 */
public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsGuideThenMainScreenAndLaterRunsGoStraightToMain() throws Exception {
		start(SplashActivity.class, null);
		Intent toGuide = nextStarted();
		assertEquals(NewerGuideActivity.class.getName(), toGuide.getComponent().getClassName());

		NewerGuideActivity guide = start(NewerGuideActivity.class, toGuide);
		assertEquals(View.GONE, guide.findViewById(R.id.ll_title).getVisibility());
		show(guide, "01-guide");
		ViewPager guidePager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		guidePager.setCurrentItem(guidePager.getAdapter().getCount() - 1);
		// Lets the main looper run queued work so the page change has settled before the
		// screenshot.
		shadowOf(Looper.getMainLooper()).idle();
		show(guide, "02-guide-last");
		guidePager.findViewById(R.id.open).performClick();
		assertTrue(guide.isFinishing());
		Intent toMain = nextStarted();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		final MainActivity main = start(MainActivity.class, toMain);
		// Waits for known home-page text so the screenshot shows loaded content, not an empty
		// screen.
		waitUntil(() -> text(main.getWindow().getDecorView()).contains("辽参"));
		show(main, "03-main-home");
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		((RadioButton) main.findViewById(R.id.rb_two)).performClick();
		assertEquals(1, pager.getCurrentItem());
		show(main, "04-main-menu");
		((RadioButton) main.findViewById(R.id.rb_three)).performClick();
		assertEquals(2, pager.getCurrentItem());
		show(main, "05-main-agent");
		// Checks the other direction: a pager change alone must check rb_one.
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_one)).isChecked());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the exit toast, and the second one finishes.
		assertFalse(main.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());

		start(SplashActivity.class, null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
