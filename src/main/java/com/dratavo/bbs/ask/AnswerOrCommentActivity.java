/*
 * Compose screen for posting either a comment on an answer or an answer to a question. The intent
 * decides which one: a non-zero answerId extra sends the text to the comments endpoint as message,
 * and otherwise it goes to the answers endpoint as content, with the questionId extra. The screen
 * closes on success. The title bar text comes from the intent.
 */
package com.dratavo.bbs.ask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.LggsUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 作用：回答问题（questionId）或评论回答（answerId）
 */
public class AnswerOrCommentActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_left_tv;
	private TextView tv_title;
	private TextView top_right_tv;
	private EditText answer_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_or_comment);
		initHeaderView();
		answer_content = (EditText) findViewById(R.id.answer_content);
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The caller sets the title, for example "回答" from QuestionDetailActivity.
		tv_title.setText(getIntent().getStringExtra("title"));
		top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setText("发送");
		top_right_tv.setVisibility(View.VISIBLE);
		top_right_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.top_right_tv:
			send();
			break;
		}
	}

	private void send() {
		String content = answer_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			LggsUtils.ShowToast(this, "内容不能为空");
			return;
		}
		// Zero is the sign that no answerId was given. For example, QuestionDetailActivity passes
		// only title and questionId, so its text is posted as an answer.
		long answerId = getIntent().getLongExtra("answerId", 0);
		RequestParams params = new RequestParams();
		String url;
		if (answerId != 0) {
			url = Constans.URL + "comments";
			params.put("answerId", answerId);
			params.put("message", content);
		} else {
			url = Constans.URL + "answers";
			// A missing questionId is sent as 0.
			params.put("questionId", getIntent().getLongExtra("questionId", 0));
			params.put("content", content);
		}
		// getClient attaches the saved Authorization header, so the post is made as the logged-in
		// user.
		getClient().post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LggsUtils.ShowToast(AnswerOrCommentActivity.this, "发送成功");
				// Closing here returns to the caller. QuestionDetailActivity reloads its answers
				// in onResume, so a new answer shows up there.
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LggsUtils.ShowToast(AnswerOrCommentActivity.this, "发送失败：" + responseString);
			}
		});
	}
}
