/*
 * Main screen: a ViewPager holding the index, find and comment fragments, kept in step with a
 * radio group of tabs. Fragments are registered under names, and syncing in both directions looks
 * up positions by those names instead of fixed indexes. The header's left button opens the about
 * screen.
 */
package com.dratavo.bbs.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.find.FindFragment;
import com.dratavo.bbs.mine.AboutActivity;
import com.dratavo.bbs.mine.CommentFragment;

/**
 * 首页：首页、发现、我的评论三个页面
 */
public class HomeActivity extends BaseActivity {

	private TextView top_left_tv;
	private TextView tv_title;
	private RadioGroup home_radio_group;
	private ViewPager home_vp;
	private HomePagerAdapter mHomePagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initHeaderView();
		home_radio_group = (RadioGroup) findViewById(R.id.home_radio_group);
		home_vp = (ViewPager) findViewById(R.id.home_vp);
		// The adapter is set on the pager before the listeners are attached. Both listeners
		// resolve positions through mHomePagerAdapter.
		initData();
		initListener();
	}

	public void initHeaderView() {
		top_left_tv = (TextView) findViewById(R.id.top_left_tv);
		top_left_tv.setText("关于");
		top_left_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LggsUtils.StartIntent(HomeActivity.this, AboutActivity.class);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.app_name);
	}

	public void initData() {
		mHomePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		// Registration order sets the page order. The names are the keys passed to
		// getFragmentsIdByName below.
		mHomePagerAdapter.addFragment(new IndexFragment(), "index");
		mHomePagerAdapter.addFragment(new FindFragment(), "find");
		mHomePagerAdapter.addFragment(new CommentFragment(), "comment");
		home_vp.setAdapter(mHomePagerAdapter);
	}

	public void initListener() {
		home_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any page that is neither index nor find checks the comment tab.
				if (position == mHomePagerAdapter.getFragmentsIdByName("index")) {
					// Checking a button fires onCheckedChanged, which sets the pager to the page
					// it is already showing.
					home_radio_group.check(R.id.home_index_rb);
				} else if (position == mHomePagerAdapter.getFragmentsIdByName("find")) {
					home_radio_group.check(R.id.home_find_rb);
				} else {
					home_radio_group.check(R.id.home_comment_rb);
				}
			}
		});
		home_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id not listed here leaves the page unchanged.
				switch (checkedId) {
				case R.id.home_index_rb:
					home_vp.setCurrentItem(mHomePagerAdapter.getFragmentsIdByName("index"));
					break;
				case R.id.home_find_rb:
					home_vp.setCurrentItem(mHomePagerAdapter.getFragmentsIdByName("find"));
					break;
				case R.id.home_comment_rb:
					home_vp.setCurrentItem(mHomePagerAdapter.getFragmentsIdByName("comment"));
					break;
				}
			}
		});
	}
}
