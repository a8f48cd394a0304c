/*
 * Serves fragments to a pager in insertion order and maps each tag to its position, so a page can
 * be looked up by tag.
 */
package com.dratavo.bbs.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页界面的FragmentPagerAdapter类
 * 
 * 
 */

public class HomePagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	private Map<String, Integer> fragmentsId = new HashMap<String, Integer>();

	private int index = 0;

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment, String tag) {
		if (fragment != null) {
			fragments.add(fragment);
			// A null fragment is skipped and uses no position, and a repeated tag is remapped to
			// the newer position. For example, adding A as "a" then B as "b" gives a=0, b=1.
			fragmentsId.put(tag, index++);
		}
	}

	public int getFragmentsIdByName(String tag) {
		// Unknown tags return -1.
		return !fragmentsId.containsKey(tag) ? -1 : fragmentsId.get(tag);
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
