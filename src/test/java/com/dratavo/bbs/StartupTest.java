/*
 * Covers launch and the first screens: the application's config, its storage folder and crash
 * handler, the three-page guide in StartActivity, the choice between login and register, and the
 * About and agreement screens. Most checks press a view and use next() to read which activity the
 * app started. The crash test installs a SecurityManager so that System.exit in the handler
 * becomes an exception the test can catch.
 */
package com.dratavo.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavo.bbs.common.util.SharedPranceUtils;
import com.dratavo.bbs.daohang.StartActivity;
import com.dratavo.bbs.index.HomeActivity;
import com.dratavo.bbs.mine.AboutActivity;
import com.dratavo.bbs.register.RegisterActivity;
import com.dratavo.bbs.register.UserAgreeMentActivity;
import com.dratavo.bbs.ui.SelectLoginorRegisActivity;
import com.velnevik.base.util.CrashHandler;
import com.velnevik.base.util.JQApplicationConfig;

import org.junit.Test;

import java.io.File;
import java.security.Permission;

public class StartupTest extends AppTestBase {

	@Test
	@SuppressWarnings("removal")
	public void appStartLoadsConfigMakesFolderAndHandsCrashesToTheApplication() {
		// The Application has already run by now, so its config maps the LoginActivity key to the
		// class name.
		assertEquals(LoginActivity.class.getName(), JQApplicationConfig.getConfigValue("LoginActivity"));
		// Waits, for up to the usual ten seconds, for the dratavo folder under Robolectric's
		// external storage directory.
		await(() -> new File(Environment.getExternalStorageDirectory(), "dratavo").isDirectory());
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The default uncaught-exception handler must be CrashHandler's single instance.
		assertSame(CrashHandler.getInstance(), handler);
		// The empty checkPermission allows everything else while this manager is set, and
		// checkExit turns System.exit into a SecurityException that carries the status. From Java
		// 18 on, setSecurityManager throws unless the JVM runs with java.security.manager=allow.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException());
			// Reached only if the handler returned without calling exit.
			fail("the application did not exit");
		} catch (SecurityException e) {
			// The handler exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Puts back the previous manager, which is null when there was none, so later tests
			// run without this one.
			System.setSecurityManager(before);
		}
	}

	/**
	 * Reads, through Robolectric's shadow, the drawable resource id that the indicator image was
	 * created from.
	 */
	private static int dot(StartActivity guide, int id) {
		return shadowOf(((ImageView) guide.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void guideShowsThreePagesAndItsButtonOpensTheChoice() {
		StartActivity guide = open(StartActivity.class);
		ViewPager pager = guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// On page 1 only the matching dot uses circle02; the others use circle01.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.circle02, dot(guide, R.id.page1));
		assertEquals(R.drawable.circle01, dot(guide, R.id.page0));
		assertEquals(R.drawable.circle01, dot(guide, R.id.page2));
		// Opening the guide stores false under isFirstIn. If nothing were stored, the default true
		// passed here would come back instead.
		assertFalse(SharedPranceUtils.GetBolDate("isFirstIn", app, true));
		pager.setCurrentItem(2);
		// The button on the last page opens the choice screen and finishes the guide.
		guide.findViewById(R.id.button_view).performClick();
		assertEquals(SelectLoginorRegisActivity.class.getName(), next());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void leftSwipeOnTheLastPageOpensTheChoice() {
		StartActivity guide = open(StartActivity.class);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
		android.view.View button = guide.findViewById(R.id.button_view);
		// A drag on the button from x=400 to x=100, 300 px to the left within 40 ms, is a left
		// swipe; the test expects it to open the choice screen and finish the guide.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 100, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(SelectLoginorRegisActivity.class.getName(), next());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void choiceOpensHomeRegisterAndLogin() {
		SelectLoginorRegisActivity choice = open(SelectLoginorRegisActivity.class);
		// Register and login leave the choice screen open; only not_loginin, which opens
		// HomeActivity, finishes it.
		choice.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterActivity.class.getName(), next());
		choice.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), next());
		assertFalse(choice.isFinishing());
		choice.findViewById(R.id.not_loginin).performClick();
		assertEquals(HomeActivity.class.getName(), next());
		assertTrue(choice.isFinishing());
	}

	@Test
	public void aboutShowsCompanyAndVersionAndOpensTheAgreement() {
		AboutActivity about = open(AboutActivity.class);
		// The company text comes from the dev_company string resource, and the version is shown as
		// 1.0版.
		assertEquals(app.getString(R.string.dev_company),
				((TextView) about.findViewById(R.id.about_company)).getText().toString());
		assertEquals("1.0版", ((TextView) about.findViewById(R.id.about_versionname)).getText().toString());
		about.findViewById(R.id.about_user_agreement).performClick();
		assertEquals(UserAgreeMentActivity.class.getName(), next());
		about.findViewById(R.id.top_left_tv).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void agreementShowsItsTextAndBackFinishes() {
		UserAgreeMentActivity agreement = open(UserAgreeMentActivity.class);
		assertTrue(texts(agreement).contains(app.getString(R.string.user_agreement)));
		agreement.findViewById(R.id.top_left_tv).performClick();
		assertTrue(agreement.isFinishing());
		// Back finishes the agreement screen without starting any other activity.
		assertNull(next());
	}
}
