/*
 * Response handler that sends every JSON failure to the String onFailure. A missing error body
 * becomes "网络连接失败", and otherwise the JSON text is passed on, so subclasses need to handle only
 * that one callback.
 */
package com.dratavo.bbs.common.util;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * JSON回复处理：网络错误或超时没有文字回复时，以“网络连接失败”交给onFailure(String)处理
 */
public class JsonReplyHandler extends JsonHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		onFailure(statusCode, headers, errorResponse == null ? "网络连接失败"
				: errorResponse.toString(), throwable);
	}
}
