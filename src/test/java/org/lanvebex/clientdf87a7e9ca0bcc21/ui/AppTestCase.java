package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * Runs each test against a fresh backend replacement on the port that app_host names, and gives the
 * tests what a person does with the app: start a screen, wait for its data, read its text, look at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public abstract class AppTestCase {

	protected Application app;
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// As a phone that installed the app: its permissions granted, a device id to read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The app sends its requests to app_host, so the backend listens on that URL's port. It is
		// stopped after each test, so every test starts from the backend's seeded data.
		backend = Backend.start(Uri.parse(app.getString(R.string.app_host)).getPort());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Logs in as the backend's seeded user (test / 123456), recorded as VIPactivity records a login. */
	protected void logIn() {
		// Written with commit() rather than apply(), so the login is on disk before the test's
		// next tap reads it.
		app.getSharedPreferences("USER", 0).edit().putInt("userid", 1).putString("username", "test").commit();
	}

	/** The backend's data, which a test may change before the app asks for it. */
	protected JsonObject db() throws Exception {
		Field db = Backend.class.getDeclaredField("db");
		db.setAccessible(true);
		// Field.get hands back the backend's own object, not a copy, so a test's edits go into the
		// backend's data.
		return (JsonObject) db.get(backend);
	}

	/** Runs the main looper until the condition holds: requests answer on worker threads. */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Answers arrive on worker threads and post to the main looper, so each round runs
			// what they posted before checking.
			shadowOf(Looper.getMainLooper()).idle();
			// A null from the condition counts as not yet.
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// Gives up after 10 seconds. fail() throws, which ends the loop.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// A 20 ms pause lets the worker threads make progress between checks.
			Thread.sleep(20);
		}
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that the app started last, started as the phone would, or null. */
	protected Intent nextStarted() {
		// Each call removes the intent it returns, so a second call never returns the same start
		// again.
		return shadowOf(app).getNextStartedActivity();
	}

	/** All visible text of a screen, one line a view. */
	protected static String text(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb, false);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb, boolean onScreen) {
		// A hidden or gone view is skipped with all its children. With onScreen set, views
		// scrolled out of the window are dropped too.
		if (view.getVisibility() != View.VISIBLE || (onScreen && !view.getGlobalVisibleRect(new Rect()))) {
			return;
		}
		// Empty TextViews add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb, onScreen);
			}
		}
	}

	/** Prints the screen's visible text and saves a picture of it as target/screens/NAME.png. */
	protected static void show(Activity activity, String name) throws Exception {
		// A second of the phone's time, so that page scrolls and pending transactions finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		// createBitmap throws for a zero width or height, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder sb = new StringBuilder();
		// Unlike text(), only what is inside the window is printed.
		collect(root, sb, true);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + sb);
	}
}
