/*
 * Static key-value store backed by the application's manifest meta-data. init must run before
 * getConfigValue; until then every lookup goes to the empty default bundle.
 */
package com.velnevik.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用配置：读取清单中application的meta-data
 */
public class JQApplicationConfig {

	private static Bundle config = new Bundle();

	public static void init(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// When the manifest has no meta-data, the bundle already held is kept.
				config = info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			config = new Bundle();
		}
	}

	public static String getConfigValue(String key) {
		// Bundle.getString returns null when the key is missing or its value is not a string.
		return config.getString(key);
	}
}
