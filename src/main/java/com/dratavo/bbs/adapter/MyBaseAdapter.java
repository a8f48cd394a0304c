/*
 * Base list adapter over a List<T>. It keeps the data and a LayoutInflater and passes each getView
 * call to the subclass's getConvertView along with the inflater. A null list is replaced by an
 * empty one, so count and item lookups never start from null.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类只需实现getConvertView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * The caller's list is kept by reference, not copied, so outside changes show up here after
	 * notifyDataSetChanged.
	 */
	private List<T> listData;
	private LayoutInflater inflater;

	public MyBaseAdapter(Context context, List<T> listData) {
		this.context = context;
		this.listData = listData == null ? new ArrayList<T>() : listData;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * setData only swaps the reference. The caller must still call notifyDataSetChanged to redraw.
	 */
	public void setData(List<T> listData) {
		this.listData = listData == null ? new ArrayList<T>() : listData;
	}

	/**
	 * New items are appended to the current list object, which may be the caller's own list. A
	 * null argument is ignored.
	 */
	public void addData(List<T> listData) {
		if (listData != null) {
			this.listData.addAll(listData);
		}
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An item's id is just its position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, inflater, parent);
	}

	public abstract View getConvertView(int position, View convertView,
			LayoutInflater inflater, ViewGroup parent);
}
