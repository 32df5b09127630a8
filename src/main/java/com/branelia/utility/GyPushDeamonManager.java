/*
 * Keeps the push service of this app alive by checking every two minutes whether PushService is
 * running under this app's package and restarting it if not. A single shared instance holds one
 * flag. startPushDeamon sets the flag and posts a delayed task on the app handler; while the flag
 * is still true, each task restarts the service if needed and posts the next one. stopPushDeamon
 * only clears the flag, so the pending task does nothing when it fires and the chain ends. Each
 * call to startPushDeamon begins its own chain of tasks.
 */
package com.branelia.utility;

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

/**
 * 推送后台服务守护管理类
 */
public class GyPushDeamonManager {

    private static GyPushDeamonManager instance;
    
    /**
     * Read by each scheduled task when it fires, not when it is posted.
     */
    private boolean pushDeamon = true;

    private GyPushDeamonManager() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each making one.
     */
    public static GyPushDeamonManager getInstance() {
        if (instance == null) {
            synchronized (GyPushDeamonManager.class) {
                if (instance == null) {
                    instance = new GyPushDeamonManager();
                }
            }
        }
        return instance;
    }

    public void startPushDeamon() {
        GyLog.d("GyPushDeamonManager startPushDeamon()...");
        pushDeamon = true;
        // The delay is 2 * 60 * 1000 = 120000 ms; no callback reference is kept, so stopping
        // relies on the flag check below.
        BraneliaApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pushDeamon){
                    restartPushService(BraneliaApp.getInstance());
                    // Re-arms the timer by calling startPushDeamon again, which also sets the flag
                    // back to true.
                    startPushDeamon();
                }
            }
        }, 2 * 60 * 1000);
    }

    public void stopPushDeamon() {
        GyLog.d("GyPushDeamonManager stopPushDeamon()...");
        pushDeamon = false;
    }

    private void restartPushService(final Context context) {
        long t = SystemClock.uptimeMillis();
        GyLog.d("GyPushDeamonManager restartPushService() start...");
        // When the check fails, the service is stopped at once and push is turned on again 8000 ms
        // later on the handler.
        boolean isWork = isServiceWork(context.getApplicationContext(),
                PushService.class.getName());
        if (!isWork) {
            PushManager.getInstance().stopService(context.getApplicationContext());
            BraneliaApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushManager.getInstance().turnOnPush(context.getApplicationContext());
                }
            }, 8 * 1000);
        }
        // The logged time covers only the check and the stop call; the delayed turnOnPush is not
        // included.
        GyLog.d("GyPushDeamonManager restartPushService() end!" + " use time:"
                + ((SystemClock.uptimeMillis() - t)) + ", isWork:" + isWork);
    }

    /**
     * Returns true only when a running service has the given class name and its package equals
     * AppEnvironment.PACKAGE_NAME. The scan looks at up to 200 running services and stops at the
     * first class-name match, even if that entry's package differs. A null or empty list gives
     * false.
     */
    private boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(200);
        if (myList != null && myList.size() > 0) {
            GyLog.d("GyPushDeamonManager isServiceWork() runningServices size:" + myList.size());
            for (int i = 0; i < myList.size(); i++) {
                ComponentName myName = myList.get(i).service;
                String mName = myName.getClassName().toString();
                if (mName.equals(serviceName)) {
                    GyLog.d("GyPushDeamonManager isServiceWork() item:" + myName);
                    if (myName.getPackageName().equals(AppEnvironment.PACKAGE_NAME)) {
                        isWork = true;
                    }
                    break;
                }
            }
        } else {
            isWork = false;
        }
        return isWork;
    }
}
