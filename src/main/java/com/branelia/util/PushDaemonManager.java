/*
 * Singleton that checks whether the app's push service is running and schedules work on the app
 * handler. restartPushService2 scans the running services, and when the push service is not among
 * them it stops it through PushManager. It then posts PushEnableRunnable 8 seconds later.
 * startPushDaemon posts StartupRunnable 2 minutes later. Both runnables receive this manager.
 */
package com.branelia.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.cyrerex.lib.utils.GyLog;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;

import java.util.List;

public class PushDaemonManager {
	boolean enabled = true;
	
	private static PushDaemonManager instance;

	private PushDaemonManager() {
	}

	/**
	 * Double-checked creation: the lock is only taken while instance is still null, and the second
	 * check stops two threads from both creating it.
	 */
	public static PushDaemonManager getInstance() {
		if (instance == null) {
			synchronized (PushDaemonManager.class) {
				if (instance == null) {
					instance = new PushDaemonManager();
				}
			}
		}
		return instance;
	}
	
	final void restartPushService2(Context context){
		long st = SystemClock.uptimeMillis();
		
		GyLog.d("GyPushDeamonManager restartPushService() start...");

		boolean isWork = isServiceRunning(context.getApplicationContext(), PushService.class.getName());
		if(!isWork){
			// Stops the service first and schedules the enable runnable 8 seconds later, rather
			// than restarting it at once.
			PushManager.getInstance().stopService(context.getApplicationContext());
			BraneliaApp.getHandler().postDelayed(new PushEnableRunnable(this, context), 8*1000);
		}
		GyLog.d("GyPushDeamonManager restartPushService() end! use time:"+(SystemClock.uptimeMillis()-st)+", isWork:"+isWork);

	}
	
	private boolean isServiceRunning(Context context, String className){
		boolean isRunning = false;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 200 running services; a service outside that list counts as not running.
		List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(200);
        if(runningServices != null && runningServices.size() > 0){
        	GyLog.d("GyPushDeamonManager isServiceWork() runningServices size:"+runningServices.size());
        	for (int i = 0; i < runningServices.size(); i++) {
        		
        		ComponentName cn = runningServices.get(i).service;
        		// Stops at the first service whose class name matches; it counts as running only
        		// if that entry also belongs to AppEnvironment.PACKAGE_NAME, so a same-named
        		// service of another package gives false.
        		if (cn.getClassName().toString().equals(className)) {
        			GyLog.d("GyPushDeamonManager isServiceWork() item:"+cn);
        			if(cn.getPackageName().equals(AppEnvironment.PACKAGE_NAME)){
        				isRunning = true;
        			}
        			break;
        		}
			}
        }
		return isRunning;
	}
	
	public void startPushDaemon(){
		GyLog.d("GyPushDeamonManager startPushDeamon()...");
		BraneliaApp.getHandler().postDelayed(new StartupRunnable(this), 120*1000);
	}
}
