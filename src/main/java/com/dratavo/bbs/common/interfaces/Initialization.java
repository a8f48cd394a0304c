/*
 * Contract for screens that split setup into view lookup, listener wiring and data loading steps.
 */
package com.dratavo.bbs.common.interfaces;

public interface Initialization {

	/**
	 * 初始化视图控件
	 */
	public void onInitViews();

	/**
	 * 初始控件事件监听
	 */
	public void onInitListener();

	/**
	 * 初始化数据
	 */
	public void onInitData();
}
