/*
 * Shows a paged, pull-to-refresh list of the comments on one answer, whose id comes from the
 * launching intent. onCreate builds the header and an empty list. onResume and pull-down reset the
 * page counter to 1 and fetch. Pull-up fetches whatever page the counter holds. getCommentList
 * requests 10 comments per page behind a progress dialog that can be cancelled. On success it
 * parses the reply, replaces or appends the adapter data, advances the counter and sets which pull
 * directions stay enabled. The right header button opens AnswerOrCommentActivity to write a
 * comment on the same answer.
 */
package com.dratavo.bbs.ask;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.CommentsAdapter;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.JsonReplyHandler;
import com.dratavo.bbs.common.util.LggsUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private PullToRefreshListView comment_list_pull;
	
	private CommentsAdapter adapter;
	/**
	 * Next page to request, starting at 1; only a successful, non-empty load advances it, so a
	 * failed or empty fetch retries the same page.
	 */
	private int mPage = 1;
	private long answerId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		// Defaults to 0 when the intent carries no answerId; that 0 is then sent as the query
		// parameter.
		answerId = getIntent().getLongExtra("answerId", 0);
		initHeaderView();
		initView();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Every resume, including returning from the comment screen, reloads from page 1, so the
		// list is replaced rather than appended.
		mPage = 1;
		getCommentList();
	}

	private void initView() {
		comment_list_pull = (PullToRefreshListView) findViewById(R.id.comment_list_pull);
		comment_list_pull.setOnRefreshListener(this);
		ListView listView = comment_list_pull.getRefreshableView();
		// Starts with no data; the first successful page-1 load fills it through setData.
		adapter = new CommentsAdapter(this, null);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 初始化头部
	 */
	private void initHeaderView() {
		TextView top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("评论");

		TextView top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setBackgroundResource(R.drawable.navbar_comment_selector);
		top_right_tv.setVisibility(View.VISIBLE);
		top_right_tv.setOnClickListener(this);
	}
	
	private void getCommentList() {
		// A new dialog is created for each request and dismissed in both success and failure
		// callbacks.
		final ProgressDialog pd = new ProgressDialog(this);
		final AsyncHttpClient client = getClient();
		String url = Constans.URL + "comments/of_answer";
		RequestParams params = new RequestParams();
		params.put("answerId", answerId);
		params.put("page", mPage);
		params.put("size", 10);
		client.setConnectTimeout(5000);
		client.get(url, params,
				new JsonReplyHandler() {
					@Override
					public void onStart() {
						super.onStart();
						pd.setCancelable(true);
						pd.setMessage("正在加载。。。");
						pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the dialog aborts every request of this client, not
								// just this one.
								client.cancelAllRequests(true);
							}
						});
						pd.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						
						// Stops the pull indicator before any parsing, so it never stays spinning
						// even when the reply is unusable.
						comment_list_pull.onRefreshComplete();
						pd.dismiss();
						if (statusCode == 200 && response != null) {
							Gson gson = new Gson();
							CommentResponse rp = gson.fromJson(response.toString(), CommentResponse.class);
							// With zero total comments only a toast is shown; the mode, the page
							// counter and the adapter data stay as they were.
							if(rp.totalElements != 0){
								// On the last page only pull-down remains, so pull-up cannot
								// request a page past the end.
								if(rp.last){
									comment_list_pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									comment_list_pull.setMode(PullToRefreshBase.Mode.BOTH);
								}
								// Example: the first load sets page 1 data and mPage becomes 2.
								// Pull-up then requests page 2 and appends it, making mPage 3.
								// Pull-down resets mPage to 1 and replaces everything.
								if(mPage == 1){
									adapter.setData(rp.content);
								} else{
									adapter.addData(rp.content);
								}
								// 下次上拉加载下一页
								mPage += 1;
								adapter.notifyDataSetChanged();
							} else {
								LggsUtils.ShowToast(CommentListActivity.this, "还没有评论。赶紧发表评论吧！");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						comment_list_pull.onRefreshComplete();
						pd.dismiss();
						LggsUtils.ShowToast(CommentListActivity.this,
								responseString);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.top_right_tv:
			Bundle bundle = new Bundle();
			bundle.putLong("answerId", answerId);
			// answerById is passed along unchanged from this activity's own intent.
			bundle.putString("answerById", getIntent().getStringExtra("answerById"));
			bundle.putString("title", "评论答案");
			LggsUtils.StartIntent(this, AnswerOrCommentActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		getCommentList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the current mPage, which the last successful load already advanced to the next
		// page.
		getCommentList();
	}

}
