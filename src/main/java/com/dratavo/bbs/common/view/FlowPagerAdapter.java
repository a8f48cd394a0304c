/*
 * Pager adapter that registers a list of fragments with the HomePagerAdapter base class. Each
 * fragment is keyed by its class name, and the order of the list sets the page order.
 */
package com.dratavo.bbs.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dratavo.bbs.index.HomePagerAdapter;

import java.util.List;

/**
 * 一组Fragment的分页适配器
 */
public class FlowPagerAdapter extends HomePagerAdapter {

	public FlowPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(List<Fragment> fragments) {
		for (Fragment fragment : fragments) {
			addFragment(fragment, fragment.getClass().getName());
		}
	}
}
