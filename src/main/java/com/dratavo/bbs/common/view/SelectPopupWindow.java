/*
 * Builds a full-width, content-height popup around a supplied menu view, with a bottom animation
 * style and focus so it can be closed from outside. Touching the menu view restores the activity's
 * window alpha to 1 and dismisses the popup.
 */
package com.dratavo.bbs.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;

public class SelectPopupWindow extends PopupWindow {
	public SelectPopupWindow(final Activity context, View mMenuView) {
		super(context);
		setContentView(mMenuView);//设置SelectPicPopupWindow的View
		setWidth(LayoutParams.MATCH_PARENT);//设置SelectPicPopupWindow弹出窗体的宽
		setHeight(LayoutParams.WRAP_CONTENT);//设置SelectPicPopupWindow弹出窗体的高
		setFocusable(true);//点击外部可以消失
		setAnimationStyle(R.style.AnimBottoms);//设置SelectPicPopupWindow弹出窗体动画效果
		ColorDrawable dw = new ColorDrawable(R.color.black);//实例化一个ColorDrawable颜色为半透明
		setBackgroundDrawable(dw);//设置SelectPicPopupWindow弹出窗体的背景

		//触摸消失
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Full window alpha is set before dismiss so the activity is left fully opaque;
				// returning true consumes the touch.
				LggsUtils.setWindowAlpha(context, 1f);
				dismiss();
				return true;
			}
		});

	}

}
