/*
 * A start screen that lets the user browse without logging in, or go to the register or login
 * screens. Each button sends its click to onClick, which picks the target by view id.
 */
package com.dratavo.bbs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.LoginActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.index.HomeActivity;
import com.dratavo.bbs.register.RegisterActivity;

public class SelectLoginorRegisActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout not_loginin;
	private Button btn_register;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_loginor_regis);
		initView();
	}

	public void initView() {
		not_loginin = (LinearLayout) findViewById(R.id.not_loginin);
		not_loginin.setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Browsing without logging in opens the home screen and finishes this one, so back does
		// not return here.
		case R.id.not_loginin:
			LggsUtils.StartIntent(this, HomeActivity.class);
			finish();
			break;
		// Register and login leave this screen on the back stack, so backing out of them returns
		// to this choice.
		case R.id.btn_register:
			LggsUtils.StartIntent(this, RegisterActivity.class);
			break;
		case R.id.btn_login:
			LggsUtils.StartIntent(this, LoginActivity.class);
			break;

		}

	}
}
