/*
 * Exercises login and registration end to end against the test server from AppTestBase. It checks
 * that a successful login stores the user id, phone and Authorization header through CacheUtils
 * and that later HttpUtils requests carry that header. It also checks that the remember checkbox
 * controls whether the password is refilled, that empty or wrong input stores nothing, and that
 * registration hands its phone to the login screen.
 */
package com.dratavo.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dratavo.bbs.common.util.CacheUtils;
import com.dratavo.bbs.common.util.HttpUtils;
import com.dratavo.bbs.index.HomeActivity;
import com.dratavo.bbs.register.RegisterActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Test;

public class AccountsTest extends AppTestBase {

	/**
	 * Fills the login form and taps the button. It returns the activity so callers can wait on it
	 * finishing.
	 */
	private LoginActivity logIn(String name, String password, boolean remember) {
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(remember);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	private static String field(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void logInKeepsTheUserAndSignsLaterRequests() {
		LoginActivity login = logIn("13800000001", "123456", true);
		await(login::isFinishing);
		// next() is compared with the class name of the activity expected to start after login.
		assertEquals(HomeActivity.class.getName(), next());
		assertEquals(1, CacheUtils.getUserId(app));
		assertEquals("13800000001", CacheUtils.getTelphone(app));
		// The expected stored header is compared as a literal value.
		assertEquals("Basic MTM4MDAwMDAwMDE6MTIzNDU2", CacheUtils.getAuthor(app));
		// A second request through the shared client. The reply is ignored; only the header that
		// the server recorded is checked.
		HttpUtils.getClient(app).get(server.url() + "questions", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
			}
		});
		// Two calls: the login itself and this questions request.
		await(() -> server.calls.size() == 2);
		assertEquals("Basic MTM4MDAwMDAwMDE6MTIzNDU2", server.lastAuthorization);
	}

	@Test
	public void rememberFillsThePasswordOnlyWhenOn() {
		// The first login has remember on, so a fresh login screen should show both fields filled.
		await(logIn("13800000001", "123456", true)::isFinishing);
		LoginActivity again = open(LoginActivity.class);
		assertEquals("13800000001", field(again, R.id.login_username));
		assertEquals("123456", field(again, R.id.login_password));
		// Logging in with remember off must drop the stored password, while the username is still
		// filled.
		await(logIn("13800000001", "123456", false)::isFinishing);
		again = open(LoginActivity.class);
		assertEquals("13800000001", field(again, R.id.login_username));
		assertEquals("", field(again, R.id.login_password));
	}

	@Test
	public void wrongPasswordOrEmptyFieldKeepsNothing() {
		// An empty password is rejected on the device, before any request; the zero call count
		// confirms it.
		logIn("13800000001", "", true);
		assertEquals("用户名和密码不能为空", toast());
		assertEquals(0, server.calls.size());
		LoginActivity login = logIn("13800000001", "wrong", true);
		await(() -> toast().startsWith("登录失败"));
		// -1 and an empty string are what CacheUtils is expected to return when nothing was
		// stored.
		assertEquals(-1, CacheUtils.getUserId(app));
		assertEquals("", CacheUtils.getAuthor(app));
		// A failed login leaves the login screen open.
		assertTrue(!login.isFinishing());
	}

	@Test
	public void registerOpensLoginWithThePhoneThatThenLogsIn() {
		RegisterActivity register = open(RegisterActivity.class);
		((EditText) register.findViewById(R.id.register_phone)).setText("13900000009");
		((EditText) register.findViewById(R.id.register_nickname)).setText("赵六");
		((EditText) register.findViewById(R.id.register_password)).setText("secret");
		register.findViewById(R.id.register_btn).performClick();
		await(register::isFinishing);
		// Registration finishes and starts login. A new LoginActivity is then opened directly to
		// check the prefilled phone and log in with it.
		assertEquals(LoginActivity.class.getName(), next());
		LoginActivity login = open(LoginActivity.class);
		assertEquals("13900000009", field(login, R.id.login_username));
		((EditText) login.findViewById(R.id.login_password)).setText("secret");
		login.findViewById(R.id.login_btn).performClick();
		await(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), next());
	}

	@Test
	public void registerATakenPhoneToastsTheServersMessage() {
		RegisterActivity register = open(RegisterActivity.class);
		((EditText) register.findViewById(R.id.register_phone)).setText("13800000002");
		((EditText) register.findViewById(R.id.register_nickname)).setText("李四");
		((EditText) register.findViewById(R.id.register_password)).setText("x");
		register.findViewById(R.id.register_btn).performClick();
		// The test server treats this phone as already registered, so the toast must equal the
		// server's message.
		await(() -> "该手机号已注册".equals(toast()));
	}
}
