/*
 * Broadcast receiver that logs when external storage is unmounted. For any other broadcast it
 * receives, it makes sure the app directory named by the AppDir config value exists on external
 * storage.
 */
package com.velnevik.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.velnevik.base.util.JQApplicationConfig;

import org.apache.log4j.Logger;

import java.io.File;

/**
 * 应用启动及SD卡挂载时建立应用目录，卸载时记录日志
 */
public class MediaMountedReceiver extends BroadcastReceiver {

	private final Logger logger = Logger.getLogger(MediaMountedReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			logger.info("external storage unmounted");
		} else {
			// Every action other than unmount comes here, so the directory check runs for each
			// other broadcast the receiver gets.
			File dir = new File(Environment.getExternalStorageDirectory(),
					JQApplicationConfig.getConfigValue("AppDir"));
			// mkdirs also creates missing parent directories. The warning fires only when the
			// directory is absent and creating it failed.
			if (!dir.exists() && !dir.mkdirs()) {
				logger.warn("cannot create " + dir);
			}
		}
	}
}
