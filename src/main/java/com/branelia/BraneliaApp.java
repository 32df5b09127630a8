package com.branelia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyrerex.lib.utils.ImageProxy;

/**
 * The application: sets up the environment, preferences and image loading, and offers the
 * process-wide main-thread handler.
 */
public class BraneliaApp extends Application {
	private static BraneliaApp instance;
	private static Handler handler;

	public static BraneliaApp getInstance() {
		return instance;
	}

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppEnvironment.initEnvironment(this);
		ImageProxy.init(this);
	}
}
