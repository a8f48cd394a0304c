/*
 * Question composer. The user types a title and can pick a reward from options the server returns,
 * shown as a grid in a bottom popup. Publish posts the title, a category id from the intent and
 * the chosen reward. The popup handler stores the reward in rewardScore and publish reads it, so
 * the reward posted is the last one picked, or 0 when none was.
 */
package com.dratavo.bbs.ask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 作用：在分类下提问，可悬赏积分
 */
public class AskActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_left_tv;
	private TextView tv_title;
	private TextView top_right_tv;
	private EditText ask_title;
	private TextView ask_reward;
	private SelectPopupWindow popupWindow;
	/**
	 * Stays 0 until an option is tapped, so a question published without picking one is sent with
	 * a reward of 0.
	 */
	private int rewardScore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);
		initHeaderView();
		ask_title = (EditText) findViewById(R.id.ask_title);
		ask_reward = (TextView) findViewById(R.id.ask_reward);
		ask_reward.setOnClickListener(this);
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("提问");
		top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setText("发布");
		top_right_tv.setVisibility(View.VISIBLE);
		top_right_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.ask_reward:
			showScoreOptions();
			break;
		case R.id.top_right_tv:
			publish();
			break;
		}
	}

	/**
	 * 底部弹出悬赏积分的选项
	 */
	private void showScoreOptions() {
		// The options are fetched again on every tap, so they always reflect the server's current
		// list and the user's score.
		getClient().get(Constans.URL + "questions/score_options", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				OptionsScoresResponse options = new Gson().fromJson(response.toString(),
						OptionsScoresResponse.class);
				View menuView = LayoutInflater.from(AskActivity.this).inflate(
						R.layout.layout_topic_grid, null);
				final GridView topic_grid = (GridView) menuView.findViewById(R.id.topic_grid);
				// The grid adapter is given both the options and the user's current score.
				topic_grid.setAdapter(new TopicGridxsfAdapter(AskActivity.this,
						options.scoreOptions, options.userScore));
				topic_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The cast relies on the grid adapter returning each option as an Integer
						// from getItem.
						rewardScore = (Integer) parent.getItemAtPosition(position);
						ask_reward.setText("悬赏 " + rewardScore + "分");
						// The window is made fully opaque again before the popup closes, undoing
						// the 0.5 dimming set when it opened.
						LggsUtils.setWindowAlpha(AskActivity.this, 1f);
						popupWindow.dismiss();
					}
				});
				// A new popup is built on each successful fetch and kept in the field so the item
				// click can dismiss it.
				popupWindow = new SelectPopupWindow(AskActivity.this, menuView);
				popupWindow.showAtLocation((View) findViewById(R.id.ask_root), Gravity.BOTTOM, 0, 0);
				// The window behind the popup is dimmed to half opacity after it is shown.
				LggsUtils.setWindowAlpha(AskActivity.this, 0.5f);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LggsUtils.ShowToast(AskActivity.this, responseString);
			}
		});
	}

	private void publish() {
		String title = ask_title.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			LggsUtils.ShowToast(this, "请输入问题");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("title", title);
		// The extra is read under the key "catagoryId", so the starting screen must use that exact
		// spelling or 0 is sent.
		params.put("categoryId", getIntent().getLongExtra("catagoryId", 0));
		params.put("rewardScore", rewardScore);
		getClient().post(Constans.URL + "questions", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LggsUtils.ShowToast(AskActivity.this, "发布成功");
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LggsUtils.ShowToast(AskActivity.this, "发布失败：" + responseString);
			}
		});
	}
}
