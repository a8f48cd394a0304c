/*
 * Process-wide singleton that installs itself as the default uncaught exception handler. It logs
 * each uncaught throwable with the thread's name, then forwards it to the context given to init if
 * that context also implements UncaughtExceptionHandler.
 */
package com.velnevik.base.util;

import android.content.Context;

import org.apache.log4j.Logger;

/**
 * 未捕获异常处理器：记录异常后交给Application处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private final Logger logger = Logger.getLogger(CrashHandler.class);

	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// Replaces whatever default handler was installed before, so uncaught exceptions on every
		// thread arrive here.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		logger.error("uncaught exception in " + thread.getName(), ex);
		// If the context does not implement the interface, or init was never called and the
		// context is null, the exception is only logged.
		if (context instanceof Thread.UncaughtExceptionHandler) {
			((Thread.UncaughtExceptionHandler) context).uncaughtException(thread, ex);
		}
	}
}
