/*
 * Application base that, when the process is created, loads the app configuration and registers a
 * receiver for media mount and unmount events plus its own start action. It then announces the
 * start by broadcast and sets up the crash handler. It also implements
 * Thread.UncaughtExceptionHandler through uncaughtException, which ends the process.
 */
package com.velnevik.base.ui;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.velnevik.base.common.MediaMountedReceiver;
import com.velnevik.base.util.CrashHandler;
import com.velnevik.base.util.JQApplicationConfig;

import org.apache.log4j.Logger;

/**
 * 通用的Android Application基类
 */
public class JQBaseApplication extends Application implements Thread.UncaughtExceptionHandler{
	private final Logger logger = Logger.getLogger(JQBaseApplication.class);
	public void onCreate() {
		super.onCreate();
		JQApplicationConfig.init(this);
		//注册SD卡的挂载与卸载的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velnevik.intent.action.APP_START");
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		MediaMountedReceiver mediaMountedReceiver = new MediaMountedReceiver();
		// The receiver is registered before the start broadcast is sent, so it receives that
		// broadcast as well.
		registerReceiver(mediaMountedReceiver, intentFilter);
		//发送应用程序启动广播
		Intent startIntent = new Intent("com.velnevik.intent.action.APP_START");
		sendBroadcast(startIntent);
		//注册UncaughtException处理器，方便未捕获异常的处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		// The crash handler is given the application context rather than this instance.
		crashHandler.init(getApplicationContext());
	}
	
	public void uncaughtException(Thread thread, Throwable ex) {
		System.exit(0);
		// 打开登录界面
		try {
			Intent intent = new Intent(this.getApplicationContext(), Class.forName(JQApplicationConfig
					.getConfigValue("LoginActivity")));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			logger.error("", e);
		}
	}
}
