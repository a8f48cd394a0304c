/*
 * Turns horizontal flings into left() and right() callbacks. A view installs this object as its
 * touch listener, onTouch passes events to an internal GestureDetector, and the detector calls
 * onFling back on this object. Subclasses override left and right, whose defaults return false,
 * meaning the event was not consumed.
 */
package com.dratavo.bbs.daohang;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动的手势监听，子类重写left()、right()
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {

	/**
	 * Minimum horizontal travel, in pixels, for a fling to count. Shorter flings in either
	 * direction return false.
	 */
	private static final int MIN_DISTANCE = 50;

	private GestureDetector gestureDetector;

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	/**
	 * 向左滑
	 */
	public boolean left() {
		return false;
	}

	/**
	 * 向右滑
	 */
	public boolean right() {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal displacement counts; velocity and vertical travel are ignored. A move
		// from x=200 to x=120 gives dx=-80, which is below -50, so left() runs.
		float dx = e2.getX() - e1.getX();
		if (dx < -MIN_DISTANCE) {
			return left();
		} else if (dx > MIN_DISTANCE) {
			return right();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
