/*
 * Shows a three-page swipe guide with three dot indicators, then moves on to
 * SelectLoginorRegisActivity. onCreate calls initView to inflate the pages and find the views,
 * then initData attaches the listener and adapter, fills the pages and records the isFirstIn flag
 * in preferences. The page listener updates the dots and tracks the current index and scroll
 * state. A left swipe on the last page's button, or StratAction, starts the next screen and
 * finishes this one.
 */
package com.dratavo.bbs.daohang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dratavo.bbs.BaseActivity;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.util.SharedPranceUtils;
import com.dratavo.bbs.ui.SelectLoginorRegisActivity;

import java.util.ArrayList;

/**
 * 进入APP的第一个引导页
 * 
 * 
 */
public class StartActivity extends BaseActivity {

	/**
	 * Index of the last selected page, written in onPageSelected and read by onPageScrolled.
	 */
	private int currIndex = 0;

	private ViewPager viewPager;
	private ArrayList<View> views;
	private ViewPagerAdapter vpAdapter;
	private ImageView pointImage0;
	private ImageView pointImage1;
	private ImageView pointImage2;
	private View view1;
	private View view2;
	private View view3;
	/**
	 * Last ViewPager scroll state.
	 */
	private int currentPageScrollStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// initView must run first, because initData uses the viewPager, vpAdapter and inflated
		// pages it creates.
		initView();
		initData();
	}

	/**
	 * 初始化界面所有的控件
	 */
	private void initView() {
		LayoutInflater mLi = LayoutInflater.from(this);
		view1 = mLi.inflate(R.layout.guide_view01, null);
		view2 = mLi.inflate(R.layout.guide_view02, null);
		view3 = mLi.inflate(R.layout.guide_view03, null);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<View>();
		// The adapter is created over the still-empty views list; the pages are added in initData.
		vpAdapter = new ViewPagerAdapter(views);
		pointImage0 = (ImageView) findViewById(R.id.page0);
		pointImage1 = (ImageView) findViewById(R.id.page1);
		pointImage2 = (ImageView) findViewById(R.id.page2);

		// 初始化按钮
		Button button_view = (Button) view3.findViewById(R.id.button_view);
		button_view.setLongClickable(true);
		// Touches on the last page's button go to MyGestureListener, which decides the swipe
		// direction.
		button_view.setOnTouchListener(new MyGestureListener(this));

	}

	/**
	 * 第三屏点击事件进入下个界面
	 * 
	 * @param v
	 *            控件的视图
	 */
	public void StratAction(View v) {
		Intent intent = new Intent();
		intent.setClass(StartActivity.this, SelectLoginorRegisActivity.class);
		startActivity(intent);
		// finish removes the guide from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// The pages are added after setAdapter, so notifyDataSetChanged tells the pager its page
		// count went from 0 to 3.
		vpAdapter.notifyDataSetChanged();
		// 标记已经进入过引导页
		SharedPranceUtils.SaveBolDate(this, false, "isFirstIn");
	}

	/**
	 * view的onTouch监听器提取出来的内部类 左滑进入下个界面的事件监听
	 */
	private class MyGestureListener extends GestureListener {

		public MyGestureListener(Context context) {
			super(context);
		}

		/**
		 * Runs on a left swipe over the button: it opens the login-or-register screen, finishes,
		 * and returns true as handled.
		 */
		@Override
		public boolean left() {
			Intent intent = new Intent();
			intent.setClass(StartActivity.this,
					SelectLoginorRegisActivity.class);
			startActivity(intent);
			finish();
			return true;
		}

		@Override
		public boolean right() {
			// Right swipes keep the superclass behaviour.
			return super.right();
		}
	}

	/**
	 * viewpager的加载屏幕加载界面监听
	 * 
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// The selected page's dot gets circle02 and the other two get circle01; for example,
			// index 1 highlights only pointImage1. Indexes outside 0–2 change no dots but are
			// still stored in currIndex.
			switch (index) {
			case 0:
				pointImage0.setImageDrawable(getResources().getDrawable(
						R.drawable.circle02));
				pointImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));
				pointImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));

				break;
			case 1:
				pointImage0.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));
				pointImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.circle02));
				pointImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));
				break;
			case 2:
				pointImage0.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));
				pointImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.circle01));
				pointImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.circle02));
				break;
			default:
				break;
			}
			currIndex = index;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Stored so onPageScrolled can check whether the user is dragging.
			currentPageScrollStatus = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (currIndex == 4) {
				// 若为最后一个屏，则当滑动距离为0且页面状态为拖动中时
				if (arg2 == 0) {
					// With a zero pixel offset the user is dragging at a page edge.
					if (currentPageScrollStatus == ViewPager.SCROLL_STATE_DRAGGING) {
						LggsUtils.StartIntent(StartActivity.this,
								SelectLoginorRegisActivity.class);
						finish();
					}
				}
			}
		}
	}
}
