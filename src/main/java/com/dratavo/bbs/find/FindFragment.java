/*
 * Fragment with a ranking entry button and a list of question categories fetched from the
 * categories endpoint. The adapter is built over the categories field, and the response handler
 * refreshes it by refilling that same list and notifying the adapter. Tapping a category starts
 * CategoryActivity with the category's id and name, under the extra keys that activity reads.
 */
package com.dratavo.bbs.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavo.bbs.BaseFragment;
import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.FindIndexAdapter;
import com.dratavo.bbs.answer.RankListActivity;
import com.dratavo.bbs.common.Constans;
import com.dratavo.bbs.common.util.HttpUtils;
import com.dratavo.bbs.common.util.LggsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发现，问题分类及排行榜入口
 */
public class FindFragment extends BaseFragment {

	private View view;
	private ListView find_list;
	/**
	 * Refilled in place by the response handler, then the adapter constructed with it is notified.
	 */
	private List<FindCategoryResponse> categories = new ArrayList<FindCategoryResponse>();
	private FindIndexAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters are not resolved against a
		// container here.
		view = inflater.inflate(R.layout.find_fragment, null);
		view.findViewById(R.id.find_rank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LggsUtils.StartIntent(getActivity(), RankListActivity.class);
			}
		});
		find_list = (ListView) view.findViewById(R.id.find_list);
		myAdapter = new FindIndexAdapter(getActivity(), categories);
		find_list.setAdapter(myAdapter);
		find_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// These extra keys must match what CategoryActivity reads in onCreate: a long
				// catagoryId and a string catagoryName.
				bundle.putLong("catagoryId", myAdapter.getItem(position).id);
				bundle.putString("catagoryName", myAdapter.getItem(position).name);
				LggsUtils.StartIntent(getActivity(), CategoryActivity.class, bundle);
			}
		});
		// Sent each time the view is created, so the categories are fetched again whenever the
		// fragment's view is rebuilt.
		sendRequset();
		return view;
	}

	public void sendRequset() {
		HttpUtils.getClient(getActivity()).get(Constans.URL + "categories",
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						// The body is a JSON array, so a TypeToken gives Gson the generic List
						// type it needs to build FindCategoryResponse objects.
						List<FindCategoryResponse> list = new Gson().fromJson(response.toString(),
								new TypeToken<List<FindCategoryResponse>>() {
								}.getType());
						// Replacing the contents means repeated loads do not duplicate categories.
						categories.clear();
						categories.addAll(list);
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failure shows the response text as a toast and leaves any previously
						// loaded categories in place.
						LggsUtils.ShowToast(getActivity(), responseString);
					}
				});
	}
}
