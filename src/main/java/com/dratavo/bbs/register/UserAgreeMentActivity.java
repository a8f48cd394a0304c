/*
 * Static screen that shows the user agreement layout under a titled header whose back button
 * closes it.
 */
package com.dratavo.bbs.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;

/**
 * 作用：用户协议
 */
public class UserAgreeMentActivity extends BaseActivity {

	private TextView top_left_tv;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initHeaderView();
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing returns to the screen that opened it, such as registration.
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("用户协议");
	}
}
