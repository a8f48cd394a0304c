/*
 * Day ranking screen. It loads the ranking from getRankUrl, shows the user's own rank when the
 * server sends one, and lists every entry. Tapping an entry opens that user's profile, with the
 * rank details passed as intent extras. Subclasses change only the endpoint.
 */
package com.dratavo.bbs.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavo.bbs.BaseFragment;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.MyBaseAdapter;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.HttpUtils;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;
import com.dratavo.bbs.ui.OtherUserInformationActivity;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 日排行榜；月排行榜只是接口不同
 */
public class RankDayFragment extends BaseFragment {

	private View view;
	private TextView rank_mine;
	private ListView rank_list;
	/**
	 * The adapter is given this same list object, so refilling it in place and then calling
	 * notifyDataSetChanged updates the list on screen.
	 */
	private List<RankListResponse.RankDetail> ranks = new ArrayList<RankListResponse.RankDetail>();
	private RankAdapter myAdapter;

	/**
	 * 排行榜的接口
	 */
	protected String getRankUrl() {
		return Constans.URL + "ranks/day";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rank_fragment, null);
		rank_mine = (TextView) view.findViewById(R.id.rank_mine);
		rank_list = (ListView) view.findViewById(R.id.rank_list);
		myAdapter = new RankAdapter(getActivity(), ranks);
		rank_list.setAdapter(myAdapter);
		rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item at the tapped position supplies all the extras, so the profile
				// screen opens with these values without loading them again.
				RankListResponse.RankDetail rank = myAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), OtherUserInformationActivity.class);
				intent.putExtra("userId", rank.userId);
				intent.putExtra("avatar", rank.avatar);
				intent.putExtra("username", rank.nickname);
				intent.putExtra("rank", rank.rank);
				intent.putExtra("totalBest", rank.totalBest);
				intent.putExtra("percent", rank.percent);
				intent.putExtra("score", rank.score);
				startActivity(intent);
			}
		});
		// A request goes out every time the view is created, for example when returning to this
		// fragment, and the list is replaced each time.
		sendRequset();
		return view;
	}

	public void sendRequset() {
		HttpUtils.getClient(getActivity()).get(getRankUrl(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				RankListResponse rep = new Gson().fromJson(response.toString(), RankListResponse.class);
				// With no userRank the line keeps whatever visibility the layout gives it, because
				// it is only ever made visible here.
				if (rep.userRank != null) {
					rank_mine.setText("我的排名：第" + rep.userRank.rank + "名  积分 " + rep.userRank.score);
					rank_mine.setVisibility(View.VISIBLE);
				}
				// The list is cleared and refilled in place, not replaced, because the adapter
				// holds this same object.
				ranks.clear();
				ranks.addAll(rep.list);
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// On failure the previous list stays on screen and only the server text is shown.
				LggsUtils.ShowToast(getActivity(), responseString);
			}
		});
	}

	/**
	 * 排行榜一行：名次、头像、昵称、积分、采纳率
	 */
	static class RankAdapter extends MyBaseAdapter<RankListResponse.RankDetail> {

		RankAdapter(Context context, List<RankListResponse.RankDetail> list) {
			super(context, list);
		}

		@Override
		public View getConvertView(int position, View convertView, LayoutInflater inflater,
				ViewGroup parent) {
			// A recycled view is reused as it is, and every field is overwritten below, so no
			// stale values remain.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rank_item, null);
			}
			RankListResponse.RankDetail rank = getItem(position);
			((TextView) convertView.findViewById(R.id.rank_item_rank)).setText(String.valueOf(rank.rank));
			// The display options are rebuilt for each row.
			ImageLoader.getInstance().displayImage(rank.avatar,
					(CircleImageView) convertView.findViewById(R.id.rank_item_avatar),
					LggsUtils.inImageLoaderOptions());
			((TextView) convertView.findViewById(R.id.rank_item_nickname)).setText(rank.nickname);
			((TextView) convertView.findViewById(R.id.rank_item_score)).setText(rank.score + "分");
			((TextView) convertView.findViewById(R.id.rank_item_percent)).setText(rank.percent);
			return convertView;
		}
	}
}
