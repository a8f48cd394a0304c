/*
 * Builds a new AsyncHttpClient on every call and adds the Authorization value saved at login when
 * there is one, so requests made before login go out without it.
 */
package com.dratavo.bbs.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络请求工具类
 */
public class HttpUtils {

	/**
	 * 登录后保存的Authorization随每个请求发送
	 */
	public static AsyncHttpClient getClient(Context context) {
		AsyncHttpClient client = new AsyncHttpClient();
		String author = CacheUtils.getAuthor(context);
		if (!TextUtils.isEmpty(author)) {
			client.addHeader("Authorization", author);
		}
		return client;
	}
}
