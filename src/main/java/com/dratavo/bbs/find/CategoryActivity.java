/*
 * Shows the questions of one category in a pull-to-refresh list; the category id and name come
 * from the starting intent. Pulling down reloads page 1 and pulling up requests the next page.
 * Both go through sendRequset, and the shared PAGE and mCurrentAction fields tell the response
 * handler whether to replace the rows or append to them. The header's right button opens the ask
 * screen for this category, and tapping a row opens the question detail.
 */
package com.dratavo.bbs.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.CategoryListAdapter;
import com.dratavo.bbs.ask.AskActivity;
import com.dratavo.bbs.ask.QuestionDetailActivity;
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
 * 作用：分类下的问答列表
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView top_left_tv;
	private TextView tv_title;
	private TextView top_right_tv;
	private PullToRefreshListView pull_to_refresh;
	private CategoryListAdapter myAdapter;
	private ArrayList<QuestionListResponse.Question> contentlist = new ArrayList<QuestionListResponse.Question>();
	/**
	 * Id of the category being listed. It is 0 when the intent carries no catagoryId extra.
	 */
	private long catagoryId;
	private String catagoryName;

	/**
	 * 1-based number of the last page requested. The pull handlers and the response callbacks all
	 * read and change it.
	 */
	private int PAGE = 1;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/**
	 * Records which pull started the pending request. On success it decides between replace and
	 * append; on failure it decides whether PAGE is rolled back.
	 */
	private int mCurrentAction = PULL_DOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_list);
		catagoryId = getIntent().getLongExtra("catagoryId", 0);
		catagoryName = getIntent().getStringExtra("catagoryName");
		initHeaderView();
		pull_to_refresh = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		// BOTH enables pull-down refresh and pull-up load-more, which arrive as the two
		// OnRefreshListener2 callbacks below.
		pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		pull_to_refresh.setOnRefreshListener(this);
		myAdapter = new CategoryListAdapter(this, contentlist);
		pull_to_refresh.setAdapter(myAdapter);
		pull_to_refresh.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QuestionListResponse.Question row = (QuestionListResponse.Question) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				// 回答行打开它所回答的问题
				bundle.putSerializable("questiondetail", row.question != null ? row.question : row);
				LggsUtils.StartIntent(CategoryActivity.this, QuestionDetailActivity.class, bundle);
			}
		});
		// Initial load. PAGE is 1 and the action is PULL_DOWN, so the first response fills the
		// empty list.
		sendRequset();
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(catagoryName);
		top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setText("提问");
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
			Bundle bundle = new Bundle();
			bundle.putLong("catagoryId", catagoryId);
			bundle.putString("catagoryName", catagoryName);
			LggsUtils.StartIntent(this, AskActivity.class, bundle);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrentAction = PULL_DOWN;
		// Starting again from page 1. Because the action is PULL_DOWN, the success handler clears
		// the old rows before adding the new ones.
		PAGE = 1;
		sendRequset();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before sending, so the request asks for the next page (for example 2 after the
		// first load). onFailure undoes the step.
		PAGE++;
		mCurrentAction = PULL_UP;
		sendRequset();
	}

	public void sendRequset() {
		RequestParams params = new RequestParams();
		params.put("categoryId", catagoryId);
		params.put("page", PAGE);
		params.put("size", 10);
		getClient().get(Constans.URL + "questions/of_category", params, new JsonReplyHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				CategoryQuestionListResponse rep = new Gson().fromJson(response.toString(),
						CategoryQuestionListResponse.class);
				// Handed to the adapter before notifyDataSetChanged redraws the rows.
				myAdapter.hotAnswerCount = rep.hotAnswerCount;
				// The toast shows only for pages after the first, so a category with a single page
				// loads without it. The rows from the last page are still appended.
				if (rep.questions.last && PAGE != 1) {
					LggsUtils.ShowToast(CategoryActivity.this, "已经是最后一页了");
				}
				if (mCurrentAction == PULL_DOWN) {
					// Replacing instead of appending keeps a refresh from duplicating rows that
					// are already shown.
					contentlist.clear();
					// 第一页最前面是本分类的精彩回答
					if (rep.gloryAnswer != null) {
						contentlist.add(rep.gloryAnswer);
					}
				}
				// On pull-up these rows follow the existing ones. After page 2 the list holds up
				// to 20 questions, plus the glory answer if one was sent.
				contentlist.addAll(rep.questions.content);
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// 上拉失败时页码退回，下次上拉仍加载这一页
				if (mCurrentAction == PULL_UP) {
					PAGE--;
				}
				LggsUtils.ShowToast(CategoryActivity.this, responseString);
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure. It ends the pull indicator so the list can
				// be pulled again.
				pull_to_refresh.onRefreshComplete();
			}
		});
	}
}
