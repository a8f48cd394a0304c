/*
 * Registration form. It checks that phone, nickname and password are filled, posts them to the
 * users endpoint, and on success stores the phone through CacheUtils, opens the login screen and
 * closes itself. A rejection from the server is shown as a toast with the server's text, and the
 * form stays open. The header's back button, the agreement link and the submit button share one
 * click listener.
 */
package com.dratavo.bbs.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.LoginActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.CacheUtils;
import com.dratavo.bbs.common.util.LggsUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 作用：注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_left_tv;
	private TextView tv_title;
	private EditText register_phone;
	private EditText register_nickname;
	private EditText register_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initHeaderView();
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_nickname = (EditText) findViewById(R.id.register_nickname);
		register_password = (EditText) findViewById(R.id.register_password);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.register_agreement).setOnClickListener(this);
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.register_agreement:
			LggsUtils.StartIntent(this, UserAgreeMentActivity.class);
			break;
		case R.id.register_btn:
			register();
			break;
		}
	}

	private void register() {
		// Phone and nickname are trimmed, but the password is sent exactly as typed, so leading
		// and trailing spaces are part of it.
		final String phone = register_phone.getText().toString().trim();
		String nickname = register_nickname.getText().toString().trim();
		String password = register_password.getText().toString();
		// The password is checked without trimming, so a password made only of spaces passes this
		// check.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(password)) {
			LggsUtils.ShowToast(this, "请填写手机号、昵称和密码");
			return;
		}
		RequestParams params = new RequestParams();
		// The phone is sent as mobilePhone and becomes the name the login screen is prefilled
		// with.
		params.put("mobilePhone", phone);
		params.put("password", password);
		params.put("nickname", nickname);
		getClient().post(Constans.URL + "users", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LggsUtils.ShowToast(RegisterActivity.this, "注册成功");
				// 登录界面显示注册的手机号
				CacheUtils.saveUserName(RegisterActivity.this, phone);
				LggsUtils.StartIntent(RegisterActivity.this, LoginActivity.class);
				// Finishing removes the form from the back stack, so going back from the login
				// screen does not return to it.
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// The fields keep what was entered so the user can correct it. For example, a
				// phone that is already registered shows the server's message.
				LggsUtils.ShowToast(RegisterActivity.this, responseString);
			}
		});
	}
}
