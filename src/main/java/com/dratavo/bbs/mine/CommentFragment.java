/*
 * Lists the comments made on the current user's answers, page by page, in a pull-to-refresh list.
 * Pull down reloads page 1 and replaces the rows; pull up asks for the next page and appends it.
 * Each request shows a progress dialog and sends the user id and page. Its callbacks use PAGE and
 * mCurrentAction to choose between clearing and appending, to roll the page back on failure and to
 * end the refresh animation.
 */
package com.dratavo.bbs.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratavo.bbs.BaseFragment;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.CommentMeAdapter;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.CacheUtils;
import com.dratavo.bbs.common.util.HttpUtils;
import com.dratavo.bbs.common.util.JsonReplyHandler;
import com.dratavo.bbs.common.util.LggsUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * 功能：我的评论
 * 
 * 
 */
public class CommentFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView pull_to_refresh;
	private View view;
	private ArrayList<CommentsMeResponse.ContentQestion> contentlist; // 数据集合
	private CommentMeAdapter myAdapter; // 适配器
	private ProgressDialog progressdialog; // 加载对话框
	private View ll_empty; // 空页面

	/**
	 * A 1-based page number sent with each request; it is reset to 1 on pull down and incremented
	 * on pull up.
	 */
	private int PAGE = 1; // 加载的页码

	private static final int PULL_DOWN = 1; // 下拉刷新
	private static final int PULL_UP = 2; // 上拉加载

	/**
	 * Read by the reply callbacks when the reply arrives, so it reflects the most recent pull.
	 */
	private int mCurrentAction = PULL_DOWN; // 默认下拉

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.comment_fragment, null);
		initView();
		// The list must exist before initData, because the adapter is built around it.
		contentlist = new ArrayList<CommentsMeResponse.ContentQestion>();
		initData();
		sendRequset(); // 请求接口
		initListener();
		return view;
	}

	public void initData() {
		// 初始化适配器
		myAdapter = new CommentMeAdapter(getActivity(), contentlist);
		pull_to_refresh.setAdapter(myAdapter);
		pull_to_refresh.setOnRefreshListener(this);
		// BOTH enables pull down and pull up from the first load.
		pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);

	}

	public void initListener() {
		// 下拉刷新的监听
		pull_to_refresh.setOnRefreshListener(this);

	}

	/**
	 * 作用：初始化控件
	 */
	private void initView() {
		pull_to_refresh = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh);
		ll_empty = view.findViewById(R.id.ll_empty);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		mCurrentAction = PULL_DOWN;
		PAGE = 1;
		sendRequset();// 请求接口
		pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page moves ahead before the request is sent, for example from 2 to 3.
		PAGE++;
		mCurrentAction = PULL_UP;
		sendRequset();// 请求接口
	}

	/**
	 * 请求接口
	 */
	public void sendRequset() {
		// A new dialog per request; onSuccess and every onFailure dismiss it.
		progressdialog = new ProgressDialog(getActivity());
		progressdialog.setMessage("正在加载。。。");
		progressdialog.setCancelable(true);
		progressdialog.show();
		AsyncHttpClient client = HttpUtils.getClient(getActivity());

		// 请求接口地址
		final String url = Constans.URL + "comments/of_answer_by";
		// 封装参数
		RequestParams params = new RequestParams();
		// answerBy selects whose answers' comments are listed, and page selects which slice of
		// them.
		params.put("answerBy", CacheUtils.getUserId(getActivity()));
		params.put("page", PAGE);

		client.get(url, params, new JsonReplyHandler() {

			private boolean last;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				progressdialog.dismiss(); // 隐藏加载对话框
				Gson gson = new Gson();
				// Only a 200 reply updates the list; other success codes just dismiss the dialog.
				if (statusCode == 200) {
					CommentsMeResponse commentsRep = gson.fromJson(
							response.toString(), CommentsMeResponse.class);

					last = commentsRep.last;
					// 判断是否是最后一页
					if (!last) {
						pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						// 在不是第一页的时候，提示已经是最后一页
						if (PAGE != 1) {
							// Shown only past page 1, so a first load that is also the last page
							// ends without a toast.
							LggsUtils.ShowToast(getActivity(), "已经是最后一页了");
						}
						pull_to_refresh.setMode(PullToRefreshBase.Mode.BOTH);
					}
					if (mCurrentAction == PULL_DOWN) {
						// Clearing only on pull down means page 1 replaces the old rows while
						// later pages append.
						contentlist.clear();
					}

					contentlist.addAll(commentsRep.content);

					// An empty total list hides the list view and shows the empty page; the
					// adapter is notified only when there are rows.
					if (contentlist.size() == 0) {

						ll_empty.setVisibility(View.VISIBLE);
						pull_to_refresh.setVisibility(View.GONE);
					} else {
						ll_empty.setVisibility(View.GONE);
						pull_to_refresh.setVisibility(View.VISIBLE);
						myAdapter.notifyDataSetChanged();
					}

				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				progressdialog.dismiss(); // 隐藏加载对话框
				// 上拉失败时页码退回，下次上拉仍加载这一页
				if (mCurrentAction == PULL_UP) {
					PAGE--;
				}
				// The reply text from the failed request is shown as the toast.
				LggsUtils.ShowToast(getActivity(), responseString);
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			// Runs after both success and failure, so the pull indicator always stops.
			@Override
			public void onFinish() {
				// 调用刷新完成方法
				pull_to_refresh.onRefreshComplete();
				super.onFinish();
			}
		});

	}

}
