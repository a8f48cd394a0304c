/*
 * Shows a two-page ranking screen in which a ViewPager holding a day fragment and a month fragment
 * is kept in step with a radio group. onCreate inflates the layout, then sets up the header, looks
 * up the views, builds the pager adapter and attaches the listeners. initView has to run before
 * initData and initListener, because both use the pager and radio group it finds. Swiping to a
 * page checks the matching radio button, and checking a button moves the pager to its page.
 */
package com.dratavo.bbs.answer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.view.FlowPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {

	private FlowPagerAdapter mFlowPagerAdapter;
	private TextView tv_title;
	private TextView top_left_tv;
	private RadioGroup rank_radio_group;
	private ViewPager rank_vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);
		initHeaderView();
		initView();
		initData();
		initListener();
	}
	
	private void initHeaderView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("排行榜");
		
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setBackgroundResource(R.drawable.navbar_back_selector);
		top_left_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	public void initView() {

		rank_radio_group = (RadioGroup) findViewById(R.id.rank_radio_group);
		rank_vp = (ViewPager) findViewById(R.id.rank_vp);

	}

	public void initListener() {
		rank_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 occur, because initData adds exactly two fragments. Any
				// other position would leave the radio group unchanged.
				switch (position) {
					case 0:
						rank_radio_group.check(R.id.rank_day_rb);
						break;
					case 1:
						rank_radio_group.check(R.id.rank_month_rb);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		rank_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// This button-to-index mapping mirrors the switch in onPageSelected and the order
				// in which initData adds fragments. All three must change together if pages are
				// added or reordered.
				switch (radioButtonId) {
					case R.id.rank_day_rb:
						rank_vp.setCurrentItem(0);
						break;
					case R.id.rank_month_rb:
						rank_vp.setCurrentItem(1);
						break;
				}
			}
		});
	}

	public void initData() {
		mFlowPagerAdapter = new FlowPagerAdapter(getSupportFragmentManager());
		// The initial capacity of 1 only sizes the list at first. The list grows to hold both
		// fragments.
		List<Fragment> fragments = new ArrayList<>(1);

		// The order of the adds sets the page order: the day fragment is index 0 and the month
		// fragment is index 1.
		RankDayFragment rankDayFragment = new RankDayFragment();
		fragments.add(rankDayFragment);

		RankMonthFragment rankMonthFragment = new RankMonthFragment();
		fragments.add(rankMonthFragment);

		mFlowPagerAdapter.setFragments(fragments);
		rank_vp.setAdapter(mFlowPagerAdapter);
		mFlowPagerAdapter.notifyDataSetChanged();
	}
}
