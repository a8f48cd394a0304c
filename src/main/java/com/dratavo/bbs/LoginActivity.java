/*
 * Login screen. It fills in the username saved last time, and the password too when the remember
 * box was left checked. On submit it builds a Basic Authorization value from the typed credentials
 * and checks it against the users/me endpoint. On success it saves the returned profile and the
 * Authorization value through CacheUtils, then opens HomeActivity. HttpUtils sends that saved
 * value on every later request.
 */
package com.dratavo.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.Usermsg;
import com.dratavo.bbs.common.util.CacheUtils;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.index.HomeActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 作用：登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_left_tv;
	private TextView tv_title;
	private EditText login_username;
	private EditText login_password;
	private CheckBox login_remember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initHeaderView();
		initView();
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("登录");
	}

	private void initView() {
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		login_remember = (CheckBox) findViewById(R.id.login_remember);
		findViewById(R.id.login_btn).setOnClickListener(this);
		// 上次登录的用户名，记住密码时连同密码
		login_username.setText(CacheUtils.getUserName(this));
		login_remember.setChecked(CacheUtils.getIsRememberPwd(this));
		if (login_remember.isChecked()) {
			login_password.setText(CacheUtils.getPassWord(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		}
	}

	private void login() {
		// The username is trimmed but the password is not, so spaces inside a password are kept.
		final String username = login_username.getText().toString().trim();
		final String password = login_password.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			LggsUtils.ShowToast(this, "用户名和密码不能为空");
			return;
		}
		// The header has the form "Basic " followed by Base64 of "name:password". NO_WRAP keeps
		// the encoded value on one line, which a header value needs.
		final String author = "Basic "
				+ Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
		AsyncHttpClient client = getClient();
		// The header is added to this one client so the credentials can be checked before anything
		// is saved. Later screens get the value from CacheUtils.saveAuthor below.
		client.addHeader("Authorization", author);
		client.get(Constans.URL + "users/me", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Usermsg user = new Gson().fromJson(response.toString(), Usermsg.class);
				// The checkbox is read when the reply arrives, not when the button was pressed.
				boolean remember = login_remember.isChecked();
				CacheUtils.saveUserID(LoginActivity.this, Long.parseLong(user.id));
				CacheUtils.saveUserName(LoginActivity.this, username);
				CacheUtils.saveAvatar(LoginActivity.this, user.avatar);
				CacheUtils.saveTelphone(LoginActivity.this, user.mobilePhone);
				// This saved value is what HttpUtils.getClient attaches to every later request.
				CacheUtils.saveAuthor(LoginActivity.this, author);
				CacheUtils.saveIsRememberPwd(LoginActivity.this, remember);
				// An empty password is saved when remember is off, so the next visit to this
				// screen has no password to fill in.
				CacheUtils.savePassWord(LoginActivity.this, remember ? password : "");
				LggsUtils.StartIntent(LoginActivity.this, HomeActivity.class);
				// The login screen closes after HomeActivity starts, so Back from home does not
				// return here.
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LggsUtils.ShowToast(LoginActivity.this, "登录失败：" + responseString);
			}
		});
	}
}
