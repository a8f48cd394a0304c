package com.dratavo.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavo.bbs.ask.AnswerListResponse;

import java.util.ArrayList;

public class MyAnswerAdapter extends MyBaseAdapter<AnswerListResponse.Content> {

	public MyAnswerAdapter(Context context, ArrayList<AnswerListResponse.Content> list) {
		super(context, list);
	}

	@Override
	public View getConvertView(int position, View convertView, LayoutInflater inflater,
			ViewGroup parent) {
		return convertView;
	}
}
