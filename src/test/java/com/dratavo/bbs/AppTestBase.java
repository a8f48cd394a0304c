/*
 * Base class for the Robolectric tests. Before each test it starts a fresh ForumServer, reseeded
 * from its file, and points Constans.URL at it, so every request the app makes goes to that
 * in-memory server. After each test it closes open dialogs and stops the server. Subclasses open
 * activities with open, pump the main looper with await until the replies are shown, and read the
 * screen back as plain text through texts, rows and items. offline sends one request to a port
 * that nothing listens on, so a test can check the failure path.
 */
package com.dratavo.bbs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import forum.ForumServer;

/** Starts the stub server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ForumServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = ForumServer.start();
		// Constans.URL is static, so every activity the test opens shares it, and each test
		// overwrites it with its own server's url.
		Constans.URL = server.url();
	}

	/** Closes the loading dialogs left open, so a reply that lands after this test finds them closed. */
	@After
	public void stopServer() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		server.stop();
	}

	/** Sends a request to a server that has stopped, waits for its error, then points back here. */
	protected void offline(Runnable request) throws java.io.IOException {
		// Starting a server and stopping it right away leaves a url whose port no longer listens,
		// so the request is refused instead of being answered.
		ForumServer stopped = ForumServer.start();
		Constans.URL = stopped.url();
		stopped.stop();
		// The reset makes toast() see only the toast this request raises, not one left by an
		// earlier step.
		ShadowToast.reset();
		request.run();
		await(() -> "网络连接失败".equals(toast()));
		// The url is restored only after the failure toast has arrived. If await fails, the next
		// test's @Before still sets the url again.
		Constans.URL = server.url();
	}

	/** Keeps what a login keeps for a seeded user. */
	protected void signIn(long id, String phone) {
		// These are the same three values a login keeps: the id, the phone as user name, and a
		// Basic Authorization value built from phone:123456. ForumServer.signedIn decodes that
		// value and matches it against the seeded users, so this signs in only a user whose seeded
		// password is 123456.
		CacheUtils.saveUserID(app, id);
		CacheUtils.saveUserName(app, phone);
		CacheUtils.saveAuthor(app, "Basic "
				+ Base64.encodeToString((phone + ":123456").getBytes(), Base64.NO_WRAP));
	}

	/** Runs the main looper until the condition holds, as replies land there. */
	protected static void await(BooleanSupplier condition) {
		// Polls for up to ten seconds, every 20 ms. It idles the main looper before each check so
		// that callbacks posted by the HTTP threads get run. fail ends a condition that never
		// holds with an AssertionError instead of letting the test hang.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** The class of the next activity the app started. */
	protected String next() {
		// Takes the intent off Robolectric's queue of started activities, so each call returns the
		// next one and returns null once the queue is empty.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The texts that a screen's visible views show, one a line. */
	protected static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Views that are invisible or gone add nothing, and neither do their children. A TextView
		// subclass such as Button or EditText is read as text and is not descended into.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.append(((TextView) view).getText()).append('\n');
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	protected static int items(ListView list) {
		// Counts data rows only, because the adapter of a list with headers or footers counts them
		// too. For example, 10 questions plus one header and one footer give 12 - 1 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Binds the list's rows, headers included, and returns their texts. */
	protected static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView binds a fresh row each time, so the text comes from
			// the adapter's binding and not from what happens to be on screen. Rows are separated
			// by '|'.
			out.append(texts(list.getAdapter().getView(i, null, list))).append("|");
		}
		return out.toString();
	}

	protected static ListView list(Activity activity, int id) {
		// The id names the PullToRefreshListView wrapper; the ListView inside it is the one that
		// holds the adapter.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	protected static String toast() {
		// Returns the text of the latest toast since the last ShadowToast.reset(), or null when no
		// toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
