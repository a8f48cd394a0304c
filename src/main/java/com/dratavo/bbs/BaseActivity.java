/*
 * Base activity: on first creation it sets up the shared image loader with default settings, so
 * every later screen can show images without setting it up again. It also hands out HTTP clients
 * that already carry the saved login header.
 */
package com.dratavo.bbs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dratavo.bbs.common.util.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 图片加载器在第一次displayImage之前初始化一次
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	/**
	 * Each call returns a new client from HttpUtils, so a header added to one client stays off
	 * every other request.
	 */
	public AsyncHttpClient getClient() {
		return HttpUtils.getClient(this);
	}
}
