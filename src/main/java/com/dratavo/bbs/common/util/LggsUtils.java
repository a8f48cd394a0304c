/*
 * Shared helpers for the screens: starting activities and showing toasts, avatar display options,
 * the app version, dimming the window behind popups, and formatting like counts and relative
 * times. Times are parsed and produced with one fixed pattern, so server times must use it for the
 * relative display to work.
 */
package com.dratavo.bbs.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.Toast;

import com.dratavo.bbs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具类
 */
public class LggsUtils {

	/**
	 * Used both to parse server times and to format the current time, so both sides of
	 * caculateTime share this pattern.
	 */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static void StartIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void StartIntent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void ShowToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 头像等图片的显示选项
	 */
	public static DisplayImageOptions inImageLoaderOptions() {
		// The same placeholder is shown while loading, for an empty URL and on failure. Images are
		// cached in memory.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.circle01)
				.showImageForEmptyUri(R.drawable.circle01)
				.showImageOnFail(R.drawable.circle01).cacheInMemory(true)
				.build();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name is returned when the package is not found, so callers always get a
			// String.
			return "";
		}
	}

	/**
	 * 设置窗口透明度，弹出框时变暗
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {
		// The window's own attributes are changed in place and set back. 0.5 dims the screen and 1
		// restores it.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 一万及以上显示为“1.2万”
	 */
	public static String caculateLikeNum(int num) {
		// Below 10000 the number is shown as is. Above that it is divided by 10000 with one
		// decimal, so 15300 becomes "1.5万". Locale.US keeps the decimal point a dot.
		if (num < 10000) {
			return String.valueOf(num);
		}
		return String.format(Locale.US, "%.1f万", num / 10000.0);
	}

	public static String getCurrentTime() {
		// Formats the current moment with TIME_FORMAT so it can be passed straight to caculateTime
		// as now.
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * 计算time距now的相对时间：刚刚、N分钟前、N小时前、N天前，一个月以上显示日期
	 * 
	 * @param format
	 *            日期的显示格式，为null时为yyyy-MM-dd
	 */
	public static String caculateTime(String time, String now, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		try {
			Date date = sdf.parse(time);
			// Whole minutes, truncated. For example, time 10:00:00 and now 11:30:00 gives 90,
			// which is shown as 90/60 = 1 → "1小时前". A time later than now gives a negative count
			// and so shows "刚刚".
			long minutes = (sdf.parse(now).getTime() - date.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 60 * 24) {
				return minutes / 60 + "小时前";
			} else if (minutes < 60 * 24 * 30) {
				return minutes / (60 * 24) + "天前";
			}
			// From 30 days on, the date is shown in the given pattern, or yyyy-MM-dd when format
			// is null.
			return new SimpleDateFormat(format == null ? "yyyy-MM-dd" : format,
					Locale.US).format(date);
		} catch (ParseException e) {
			// Text that does not match TIME_FORMAT is returned unchanged.
			return time;
		}
	}

	/**
	 * text中的part显示为橙色
	 */
	public static SpannableString SetTextColorOrange(Context context, String text,
			String part) {
		SpannableString span = new SpannableString(text);
		// Only the first occurrence of part is colored. When part is absent, the text is returned
		// without any span.
		int start = text.indexOf(part);
		if (start >= 0) {
			// Exclusive on both ends, so text typed next to the colored range does not take the
			// color.
			span.setSpan(new ForegroundColorSpan(Color.rgb(0xFB, 0x8C, 0x00)), start,
					start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
