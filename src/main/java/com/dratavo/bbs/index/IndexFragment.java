/*
 * Home page fragment: a pull-to-refresh list of the newest questions, with a header block of hot
 * entries above them. Two independent requests feed it. sendHotRequest rebuilds the header from
 * the index/hot response. sendRequset loads one page of questions into contentlist, replacing or
 * appending according to mCurrentAction. Pulling down reloads both the header and page 1, pulling
 * up loads only the next page, and tapping a header row or a list row opens the question detail.
 */
package com.dratavo.bbs.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavo.bbs.BaseFragment;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.QuestionDetailAdapter;
import com.dratavo.bbs.ask.QuestionDetailActivity;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.util.HomeDataUtils;
import com.dratavo.bbs.common.util.HttpUtils;
import com.dratavo.bbs.common.util.JsonReplyHandler;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 功能：首页，热门问答及最新问题
 */
public class IndexFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view;
	private PullToRefreshListView pull_to_refresh;
	private LinearLayout hotLayout; // 热门问答
	private ArrayList<QuestionListResponse.Question> contentlist;
	private QuestionDetailAdapter myAdapter;

	/**
	 * Last page requested, 1-based. Pull-up advances it and a failed pull-up request moves it
	 * back.
	 */
	private int PAGE = 1;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/**
	 * Set just before each request, so the shared callbacks know which pull they are answering.
	 */
	private int mCurrentAction = PULL_DOWN;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.index_fragment, null);
		pull_to_refresh = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh);
		// A plain vertical container used as the list header. Each hot response replaces its rows,
		// so the header stays in the list while its contents change.
		hotLayout = new LinearLayout(getActivity());
		hotLayout.setOrientation(LinearLayout.VERTICAL);
		ListView listView = pull_to_refresh.getRefreshableView();
		// The header is added before setAdapter, the order that older ListView versions require
		// for addHeaderView.
		listView.addHeaderView(hotLayout);
		contentlist = new ArrayList<QuestionListResponse.Question>();
		myAdapter = new QuestionDetailAdapter(getActivity(), contentlist, 1);
		pull_to_refresh.setAdapter(myAdapter);
		pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		pull_to_refresh.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openQuestion((QuestionListResponse.Question) parent.getItemAtPosition(position));
			}
		});
		// The hot header and the first page are requested separately. Each response touches only
		// its own views, so they can arrive in either order.
		sendHotRequest();
		sendRequset();
		return view;
	}

	private void openQuestion(QuestionListResponse.Question question) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("questiondetail", question);
		LggsUtils.StartIntent(getActivity(), QuestionDetailActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrentAction = PULL_DOWN;
		// Back to page 1. The question response will clear the old rows.
		PAGE = 1;
		// Pull-down also refreshes the hot header; pull-up does not.
		sendHotRequest();
		sendRequset();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before sending, for example from 1 to 2. onFailure decrements it again.
		PAGE++;
		mCurrentAction = PULL_UP;
		sendRequset();
	}

	/**
	 * 热门提问、热门回答、我的提问
	 */
	private void sendHotRequest() {
		// No failure callback is overridden here, so a failed hot request leaves the previous
		// header rows as they were.
		HttpUtils.getClient(getActivity()).get(Constans.URL + "index/hot",
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						IndexHotResponse hot = new Gson().fromJson(response.toString(),
								IndexHotResponse.class);
						// Cleared first so repeated refreshes do not stack duplicate rows.
						hotLayout.removeAllViews();
						addHotRow(hot.hotQuestion, "热门提问");
						addHotRow(hot.hotAnswer, "热门回答");
						addHotRow(hot.myQuestion, "我的提问");
					}
				});
	}

	private void addHotRow(final QuestionListResponse.Question question, String tag) {
		// Any of the three entries may be absent, so the header can hold zero to three rows.
		if (question == null) {
			return;
		}
		// HomeDataUtils turns the question and its label into the values that the row's views are
		// filled from below.
		QuestionsDetailResponse detail = HomeDataUtils.dealWithData(question, tag);
		// Reuses the question row layout, so hot rows look like list rows apart from the parts
		// adjusted below.
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.question_detail, null);
		((ImageView) row.findViewById(R.id.hot_img)).setBackgroundResource(R.drawable.list_hot);
		((TextView) row.findViewById(R.id.tv_question_score)).setText(detail.getTag());
		((TextView) row.findViewById(R.id.question_sum)).setText(LggsUtils
				.caculateLikeNum(detail.getResponsesum()) + "人回答");
		ImageLoader.getInstance().displayImage(detail.getAvatar(),
				(CircleImageView) row.findViewById(R.id.img_question_icon),
				LggsUtils.inImageLoaderOptions());
		((TextView) row.findViewById(R.id.tv_question_username)).setText(detail.getUsername());
		((TextView) row.findViewById(R.id.tv_question_time)).setText(LggsUtils.caculateTime(
				detail.getAskTime(), LggsUtils.getCurrentTime(), null));
		((TextView) row.findViewById(R.id.tv_question_content)).setText(detail.getTitle());
		// The like-count section is made visible for hot rows.
		row.findViewById(R.id.rl_category_top).setVisibility(View.VISIBLE);
		((TextView) row.findViewById(R.id.rl_category_top_like_num)).setText(LggsUtils
				.caculateLikeNum(detail.getZansum()) + " 赞");
		((TextView) row.findViewById(R.id.tv_tagname)).setText(detail.getArea());
		// The answer shortcut is hidden in hot rows.
		row.findViewById(R.id.tv_question_toanswer).setVisibility(View.GONE);
		// The click passes the original Question, not the derived detail, because the detail
		// screen is opened with a Question extra.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openQuestion(question);
			}
		});
		hotLayout.addView(row);
	}

	/**
	 * 最新问题，分页
	 */
	public void sendRequset() {
		RequestParams params = new RequestParams();
		params.put("page", PAGE);
		// Ten questions are requested per page.
		params.put("size", 10);
		HttpUtils.getClient(getActivity()).get(Constans.URL + "questions", params,
				new JsonReplyHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						QuestionListResponse questionlistRep = new Gson().fromJson(
								response.toString(), QuestionListResponse.class);
						// The toast shows only after page 1, so a short first page loads without
						// it. The rows are still appended.
						if (questionlistRep.last && PAGE != 1) {
							LggsUtils.ShowToast(getActivity(), "已经是最后一页了");
						}
						if (mCurrentAction == PULL_DOWN) {
							// Pull-down replaces the list; pull-up keeps the rows and appends.
							contentlist.clear();
						}
						contentlist.addAll(questionlistRep.content);
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// 上拉失败时页码退回，下次上拉仍加载这一页
						if (mCurrentAction == PULL_UP) {
							// Returns to the page that last loaded, so the next pull-up asks for
							// the same page again.
							PAGE--;
						}
						LggsUtils.ShowToast(getActivity(), responseString);
					}

					@Override
					public void onFinish() {
						// Called after both success and failure to end the refresh indicator.
						pull_to_refresh.onRefreshComplete();
					}
				});
	}
}
