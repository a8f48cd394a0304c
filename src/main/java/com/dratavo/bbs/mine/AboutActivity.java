/*
 * Shows an about screen: a header with a back button and title, then the company name, the app
 * version and a row that opens the user agreement. Both clickable views route through onClick by
 * view id.
 */
package com.dratavo.bbs.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.register.UserAgreeMentActivity;

/**
 * 作用:关于
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView about_company; // 开发公司
	private TextView about_versionname; // 显示版本号

	// 返回，标题
	private TextView top_left_tv;
	private TextView tv_title;

	private RelativeLayout about_user_agreement; // 用户协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Both init methods must follow setContentView, since they look up views in that layout.
		initHeaderView();
		initView();
	}

	/**
	 * 作用：初始化控件
	 * 
	 */
	private void initView() {
		// 获取公司名称
		about_company = (TextView) findViewById(R.id.about_company);
		about_company.setText(R.string.dev_company);

		// 获取版本名称
		about_versionname = (TextView) findViewById(R.id.about_versionname);
		// The version name gets the suffix 版, so for example 1.2 is shown as 1.2版.
		about_versionname.setText(LggsUtils.getVersionName(this) + "版");

		// 用户协议
		about_user_agreement = (RelativeLayout) findViewById(R.id.about_user_agreement);
		about_user_agreement.setOnClickListener(this);

	}

	/**
	 * 初始化头部标题
	 * 
	 */
	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于");
	}

	@Override
	public void onClick(View view) {
		// Back finishes this screen; the agreement row opens UserAgreeMentActivity on top of it,
		// so this screen stays in the back stack.
		switch (view.getId()) {
		case R.id.top_left_tv:// 返回
			finish();
			break;

		case R.id.about_user_agreement:// 进入用户协议界面
			LggsUtils.StartIntent(this, UserAgreeMentActivity.class);
			break;
		}
	}
}
