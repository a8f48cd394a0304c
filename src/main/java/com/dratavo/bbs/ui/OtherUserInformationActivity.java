/*
 * Shows another user's profile header and a paged list of that user's answers. onCreate takes the
 * name, avatar, adoption rate and score from the launching Intent and fills the header once. It
 * then asks the server for page 1. Pulling down reloads from page 1 and replaces the list. Pulling
 * up asks for the next page and appends it. A tap on an answer row opens the question detail
 * screen. PAGE, mCurrentAction and contentlist are shared between the pull callbacks and the
 * shared response handler, so each request reads whatever values the last pull set.
 */
package com.dratavo.bbs.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.MyAnswerAdapter;
import com.dratavo.bbs.ask.AnswerListResponse;
import com.dratavo.bbs.ask.QuestionDetailActivity;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.JsonReplyHandler;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class OtherUserInformationActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View msg_view;
	private ListView listView;
	private PullToRefreshListView other_userinfor_pull;
	private MyAnswerAdapter myAdapter;
	private CircleImageView mine_user_icon;
	/**
	 * SIZE is the page size sent with every request. PAGE is 1-based: a pull down resets it to 1,
	 * a pull up raises it by one, and a failed pull up lowers it again.
	 */
	private int SIZE = 10;
	private int PAGE = 1;
	private String username;
	private String avatar;
	private int rank;
	private int totalBest;
	private String percent;
	private int score;
	private TextView mine_username;
	private TextView mine_adoption_rate;
	private TextView mine_integrate;
	private DisplayImageOptions options;
	private long userId;
	private Intent myintent;
	private View empyt_view;
	private AdapterView.OnItemClickListener onItemClickListener;
	private ArrayList<AnswerListResponse.Content> contentlist;
	private ProgressDialog progressdialog;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/**
	 * Decides whether a successful response replaces or extends contentlist. It starts as
	 * PULL_DOWN, so the first load from onCreate replaces the empty list.
	 */
	private int mCurrentAction = PULL_DOWN;
	// 是否最后一条数据了。
	protected boolean last = true;
	private TextView tv_title;
	private View top_left_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_user_information);
		myintent = getIntent();
		// Missing extras fall back to 0 or null, and the request still goes out with userId=0.
		userId = myintent.getLongExtra("userId", 0);
		avatar = myintent.getStringExtra("avatar");
		username = myintent.getStringExtra("username");
		rank = myintent.getIntExtra("rank", 0);
		totalBest = myintent.getIntExtra("totalBest", 0);
		percent = myintent.getStringExtra("percent");
		score = myintent.getIntExtra("score", 0);
		options = LggsUtils.inImageLoaderOptions();
		contentlist = new ArrayList<AnswerListResponse.Content>();
		initHeaderView();
		initView();
		// Both init methods must run first, because the response callbacks use
		// other_userinfor_pull, listView and myAdapter.
		sendRequset();
	}

	public void initHeaderView() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		top_left_tv = (TextView) findViewById(R.id.top_left_tv);

		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OtherUserInformationActivity.this.finish();
			}
		});

	}

	public void initView() {
		// 加载顶部的布局
		msg_view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.othermsg_top, null);
		mine_user_icon = (CircleImageView) msg_view
				.findViewById(R.id.mine_user_icon);
		mine_adoption_rate = (TextView) msg_view
				.findViewById(R.id.mine_adoption_rate);
		mine_username = (TextView) msg_view.findViewById(R.id.mine_username);
		mine_username.setText(username);
		mine_integrate = (TextView) msg_view.findViewById(R.id.mine_integrate);
		ImageLoader.getInstance().displayImage(avatar, mine_user_icon, options);
		mine_adoption_rate.setText(percent);
		mine_integrate.setText(score + "");
		// 下边的listview
		other_userinfor_pull = (PullToRefreshListView) findViewById(R.id.other_userinfor_pull);
		other_userinfor_pull.setOnRefreshListener(this);
		// Only pulling from the end works until the first successful response, which switches the
		// mode to BOTH.
		other_userinfor_pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView = other_userinfor_pull.getRefreshableView();
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(msg_view);
		// 添加空的layout
		empyt_view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.ll_otheruermsg_empty, null);
		onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 is taken as the profile header, and rows below it map to adapter item
				// position minus 2. For example, position 2 gives item 0 and position 5 gives item
				// 3.
				if (position != 1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("questiondetail",
							myAdapter.getItem(position-2).question);
					LggsUtils.StartIntent(OtherUserInformationActivity.this,
							QuestionDetailActivity.class, bundle);
				}

			}
		};
		listView.setOnItemClickListener(onItemClickListener);

		myAdapter = new MyAnswerAdapter(this, contentlist);
		listView.setAdapter(myAdapter);

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		mCurrentAction = PULL_DOWN;
		PAGE = 1;
		sendRequset();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the request is sent. onFailure lowers it again, so a retry
		// asks for the same page.
		PAGE++;
		mCurrentAction = PULL_UP;
		sendRequset();
	}

	public void sendRequset() {
		// A new dialog is made for each request. Because it is cancelable, the user can close it
		// with back. onFinish dismisses the one held in the field.
		progressdialog = new ProgressDialog(this);
		progressdialog.setMessage("正在加载。。。");
		progressdialog.setCancelable(true);
		progressdialog.show();
		AsyncHttpClient client = getClient();
		String url = Constans.URL + "answers/of_user";
		// For example, userId 7 on page 2 gives "answers/of_user?userId=7&page=2&size=10" after
		// Constans.URL.
		url = url + "?userId=" + userId + "&page=" + PAGE + "&size=" + SIZE;
		client.get(url, new JsonReplyHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Gson gson = new Gson();
				// Any other success code leaves the list and the pull mode unchanged, but onFinish
				// still ends the refresh.
				if (statusCode == 200) {
					AnswerListResponse answerListRep = gson.fromJson(
							response.toString(), AnswerListResponse.class);
					last = answerListRep.last;
					// No toast appears when page 1 is itself the last one, so a user with few
					// answers sees no message on open.
					if (last && PAGE != 1) {
						LggsUtils.ShowToast(OtherUserInformationActivity.this,
								"已经是最后一页了");
					}
					other_userinfor_pull.setMode(PullToRefreshBase.Mode.BOTH);
					// A pull down drops the old rows so page 1 is not shown twice. A pull up keeps
					// them and appends the new page.
					if (mCurrentAction == PULL_DOWN) {
						contentlist.clear();
					}
					contentlist.addAll(answerListRep.content);
					if (answerListRep.content.size() == 0) {
						// 没有数据
					}
					// With no answers at all, the empty footer is shown and item clicks are turned
					// off, so there is no item lookup for it. Once answers come, both are undone.
					listView.removeFooterView(empyt_view);
					if (contentlist.size() == 0) {
						// 加入空的layout，显示没有知消息。设置点击事件
						listView.addFooterView(empyt_view);
						listView.setOnItemClickListener(null);
					} else {
						listView.setOnItemClickListener(onItemClickListener);
					}
					myAdapter.notifyDataSetChanged();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// 上拉失败时页码退回，下次上拉仍加载这一页
				if (mCurrentAction == PULL_UP) {
					PAGE--;
				}
				LggsUtils.ShowToast(OtherUserInformationActivity.this,
						responseString);
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFinish() {
				// Runs after success or failure alike. It stops the pull indicator and closes the
				// dialog, so neither stays on screen.
				other_userinfor_pull.onRefreshComplete();
				progressdialog.dismiss();
				super.onFinish();
			}

		});
	}
}
