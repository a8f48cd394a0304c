/*
 * Question detail screen. A header shows the question passed in the intent and, when the server
 * returns one, its best answer. Below it is a list of answers that can be pulled down to refresh
 * or pulled up to load more. PAGE and mCurrentAction are shared between the pull callbacks and the
 * response handler. Pull-down resets to page 1 and the reply replaces the list. Pull-up moves to
 * the next page and the reply is appended, or the page is rolled back on failure. Tapping an
 * answer opens its comments, and the top-right button opens the answer composer for this question.
 */
package com.dratavo.bbs.ask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.MyAnswerAdapter;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.util.JsonReplyHandler;
import com.dratavo.bbs.common.util.LggsUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 作用：问题详情，问题、最佳答案及回答列表
 */
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView top_left_tv;
	private TextView tv_title;
	private TextView top_right_tv;
	private TextView detail_best;
	private PullToRefreshListView pull_to_refresh;
	private MyAnswerAdapter myAdapter;
	private ArrayList<AnswerListResponse.Content> contentlist = new ArrayList<AnswerListResponse.Content>();
	/**
	 * Read from the "questiondetail" extra and dereferenced in initView and every request, so the
	 * starting screen must always supply it.
	 */
	private QuestionListResponse.Question question;

	/**
	 * Pages start at 1. Pull-down sets this back to 1 and pull-up moves it forward.
	 */
	private int PAGE = 1;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/**
	 * Tells the response handler whether to replace the list or append to it, and whether to roll
	 * back the page on failure.
	 */
	private int mCurrentAction = PULL_DOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_list);
		question = (QuestionListResponse.Question) getIntent().getSerializableExtra("questiondetail");
		initHeaderView();
		// initView must run before onResume, because onResume sends the first request through
		// pull_to_refresh and reads question.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回答后返回时显示新的回答
		onPullDownToRefresh(pull_to_refresh);
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("问题详情");
		top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setText("回答");
		top_right_tv.setVisibility(View.VISIBLE);
		top_right_tv.setOnClickListener(this);
	}

	private void initView() {
		View header = LayoutInflater.from(this).inflate(R.layout.question_header, null);
		((TextView) header.findViewById(R.id.detail_title)).setText(question.title);
		((TextView) header.findViewById(R.id.detail_asker)).setText(question.askBy.nickname);
		((TextView) header.findViewById(R.id.detail_time)).setText(LggsUtils.caculateTime(
				question.askTime, LggsUtils.getCurrentTime(), null));
		((TextView) header.findViewById(R.id.detail_category)).setText(question.category.name);
		((TextView) header.findViewById(R.id.detail_reward)).setText("悬赏 " + question.rewardScore + "分");
		detail_best = (TextView) header.findViewById(R.id.detail_best);
		pull_to_refresh = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		pull_to_refresh.setOnRefreshListener(this);
		ListView listView = pull_to_refresh.getRefreshableView();
		// The header is added as not selectable, so tapping it fires no item click.
		listView.addHeaderView(header, null, false);
		myAdapter = new MyAnswerAdapter(this, contentlist);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getItemAtPosition is used because position counts the header row. The
				// parent's adapter takes the header into account, while myAdapter.getItem would be
				// off by one.
				AnswerListResponse.Content answer = (AnswerListResponse.Content) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putLong("answerId", answer.id);
				// The author id is passed as a String, the type it has on Usermsg.
				bundle.putString("answerById", answer.answerBy.id);
				LggsUtils.StartIntent(QuestionDetailActivity.this, CommentListActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_tv:
			finish();
			break;
		case R.id.top_right_tv:
			Bundle bundle = new Bundle();
			bundle.putString("title", "回答");
			// Together these extras leave answerId unset, so AnswerOrCommentActivity posts an
			// answer to this question.
			bundle.putLong("questionId", question.id);
			LggsUtils.StartIntent(this, AnswerOrCommentActivity.class, bundle);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrentAction = PULL_DOWN;
		// Pull-down always goes back to the first page, and the reply replaces everything shown.
		PAGE = 1;
		sendRequset();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page moves forward before the request. If it fails, onFailure moves it back. For
		// example, PAGE 1 becomes 2, the request fails, PAGE returns to 1, and the next pull-up
		// asks for page 2 again.
		PAGE++;
		mCurrentAction = PULL_UP;
		sendRequset();
	}

	public void sendRequset() {
		RequestParams params = new RequestParams();
		params.put("questionId", question.id);
		params.put("page", PAGE);
		// Ten answers per page.
		params.put("size", 10);
		// JsonReplyHandler routes failures without a JSON body to the String onFailure below with
		// a default message, so the page rollback still runs.
		getClient().get(Constans.URL + "answers/of_question", params, new JsonReplyHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				QuestionAnswerListResponse rep = new Gson().fromJson(response.toString(),
						QuestionAnswerListResponse.class);
				// The best answer line is shown only when one exists. It is never hidden again
				// here.
				if (rep.bestAnswer != null) {
					detail_best.setText("最佳答案：" + rep.bestAnswer.excerpt + "（"
							+ rep.bestAnswer.answerBy.nickname + "）");
					detail_best.setVisibility(View.VISIBLE);
				}
				// On the last page the toast shows, but the returned items are still added. It is
				// skipped for page 1, so a question with a single page of answers shows no
				// message.
				if (rep.pageAnswers.last && PAGE != 1) {
					LggsUtils.ShowToast(QuestionDetailActivity.this, "已经是最后一页了");
				}
				// Only a pull-down reply clears the list. A pull-up reply is appended after the
				// items already shown.
				if (mCurrentAction == PULL_DOWN) {
					contentlist.clear();
				}
				contentlist.addAll(rep.pageAnswers.content);
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// 上拉失败时页码退回，下次上拉仍加载这一页
				if (mCurrentAction == PULL_UP) {
					PAGE--;
				}
				LggsUtils.ShowToast(QuestionDetailActivity.this, responseString);
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so the refresh indicator always
				// stops.
				pull_to_refresh.onRefreshComplete();
			}
		});
	}
}
