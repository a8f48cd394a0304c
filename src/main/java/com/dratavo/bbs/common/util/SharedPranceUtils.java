/*
 * Reads and writes string, boolean and int values by key in one private preferences file named
 * "Lggs", so every method here shares the same store. Each save or delete opens an editor, applies
 * one change and commits it. Each read returns a fixed or supplied default when the key is absent.
 */
package com.dratavo.bbs.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主要是SharepRance存储的工具类
 * 
 * 
 */
public class SharedPranceUtils {

	public static void SaveStringDate(Context context, String data,
			final String appkey) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(appkey, data);
		// commit writes to storage before returning, so a read made right after sees the new
		// value.
		edit.commit();
	}

	/**
	 * 删除某一个存储的数据
	 */
	public static void DeleteDate(Context context, final String appkey) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.remove(appkey);
		edit.commit();
	}

	public static String GetStringDate(String appkey, Context context) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		// A missing key yields an empty string, so callers cannot tell an absent value from a
		// stored empty one.
		return share.getString(appkey, "");
	}

	public static void SaveBolDate(Context context, Boolean data,
			final String appkey) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putBoolean(appkey, data);
		edit.commit();
	}

	public static Boolean GetBolDate(String appkey, Context context,
			Boolean deflut) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		// deflut is returned when the key has never been saved or was removed by DeleteDate.
		return share.getBoolean(appkey, deflut);
	}

	public static void SaveIntDate(Context context, int data, final String appkey) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt(appkey, data);
		edit.commit();
	}

	public static int GetIntDate(String appkey, Context context) {
		SharedPreferences share = context.getSharedPreferences("Lggs",
				Activity.MODE_PRIVATE);
		return share.getInt(appkey, 404);// 默认404表示找不到也
	}
}
