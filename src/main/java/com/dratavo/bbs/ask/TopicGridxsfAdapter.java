/*
 * Grid adapter that renders each integer score option as its number followed by "分". It compares
 * each option with userscore. Options above it get a disabled-looking background and a click that
 * only shows a "not enough points" toast.
 */
package com.dratavo.bbs.ask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.dratavo.bbs.R;
import com.dratavo.bbs.adapter.MyBaseAdapter;
import com.dratavo.bbs.common.util.LggsUtils;

import java.util.List;

/**
 * 奖励积分STGridView Adapter
 * 
 * @title TopicGridxsfAdapter.java
 * @package com.dratavo.bbs.ask
 */
public class TopicGridxsfAdapter extends MyBaseAdapter<Integer> {

	/**
	 * Stays 0 when the two-argument constructor is used, so every positive option is then marked
	 * as unaffordable.
	 */
	public int userscore;

	public TopicGridxsfAdapter(Context context, List<Integer> list) {
		super(context, list);
	}

	public TopicGridxsfAdapter(Context context, List<Integer> list,int userscore) {
		super(context, list);
		this.userscore = userscore;
	}

	@Override
	public View getConvertView(int position, View convertView,
			LayoutInflater inflater, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_topic_grid_item, null);
		}

		CheckedTextView ctv = (CheckedTextView) convertView
				.findViewById(R.id.topic_grid_item_tv);
		// Example: with userscore 30 and options 10, 20 and 50, only the 50 cell gets the grey
		// background and the toast listener.
		if(getItem(position) > userscore){
			ctv.setBackgroundResource(R.drawable.bg_edittext_cannotfocus);
			ctv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LggsUtils.ShowToast(context, "您的积分不够");
				}
			});
		} else {
			// 复用的格子去掉积分不够时的背景和点击
			ctv.setBackgroundResource(0);
			ctv.setOnClickListener(null);
			// setOnClickListener turns clickability on, so it is switched off again and taps on
			// this cell reach the grid's own item handling.
			ctv.setClickable(false);
		}
		ctv.setText(String.valueOf(getItem(position)) + "分");

		return convertView;
	}
}
