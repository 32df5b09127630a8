/*
 * Tracks which activities are resumed and runs a background thread that detects when the app has
 * stayed in the background. Activities call resumeActivity and pauseActivity, and each pause wakes
 * the thread. While the list is empty the thread polls every 200 ms and times the period from
 * lastBackgroudTime: past 30 seconds it calls JhManager.jhEnd, and past 60 seconds it sets
 * needRelogin if a video call account is logged on. When it later sees a resumed activity with the
 * background flag set, it calls jhIn. The list is guarded by the manager's monitor, and the
 * thread's wake-up flag is guarded by its own lock.
 */
package com.branelia.utility;

import android.app.Activity;
import android.os.SystemClock;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.jhstatistics.JhManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;

import java.util.LinkedList;

public class GyActivityManager {
    /**
     * Resumed activities in resume order, with the last entry treated as the top. Guarded by this
     * manager's monitor, which the check thread also takes to read the size.
     */
    private LinkedList<BaseFragmentActivity> activityStack = new LinkedList<BaseFragmentActivity>();
    private ActivityForegroundCheckThread checkThread = new ActivityForegroundCheckThread();
    private static GyActivityManager instance;
    private boolean needRelogin = false;

    /**
     * The check thread starts at construction, so the first getInstance call also starts
     * background tracking.
     */
    private GyActivityManager() {
        checkThread.start();
    }

    public static synchronized GyActivityManager getInstance() {
        if (instance == null) {
            instance = new GyActivityManager();
        }

        return instance;
    }

    public synchronized BaseFragmentActivity getTopActivity() {
        return activityStack.size() > 0 ? activityStack.get(activityStack.size() - 1) : null;
    }

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public synchronized void resumeActivity(BaseFragmentActivity activity) {
        if (activity != null) {
            GyLog.d("AAAAA", "------------resumeActivity:" + activity.getClass().getSimpleName());
        }
        // Null and duplicate entries are added too; pauseActivity later removes every matching
        // entry and any nulls.
        activityStack.add(activity);
        GyLog.d("AAAAA", "------------resumeActivity result size:" + activityStack.size());
    }

    public synchronized void pauseActivity(BaseFragmentActivity activity) {
        if (activity != null) {
            GyLog.d("AAAAA", "------------pauseActivity:" + activity.getClass().getSimpleName());
        }

        int size = activityStack.size();
        // The thread is woken on every pause, even when the list is already empty, so a new
        // background period can be timed.
        if (size == 0) {
            checkThread.startCheck();
        } else {
            // Walks backwards so removing by index does not skip the next element; every entry
            // equal to the paused activity is removed, not just one.
            for (int i = size - 1; i >= 0; i--) {
                Activity ac = activityStack.get(i);
                if (ac == null || ac.equals(activity)) {
                    activityStack.remove(i);
                }
            }
            checkThread.startCheck();
            GyLog.d("AAAAA", "------------pauseActivity result size:" + activityStack.size());
        }
    }

    /**
     * Calls finish on each tracked activity without clearing the list.
     */
    public synchronized void finish() {
        for(Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private class ActivityForegroundCheckThread extends Thread {

        /**
         * Guards pending, the wake-up flag: startCheck sets it and notifies, run clears it at the
         * start of each pass, and pauseCheck waits until it is set. Because the flag is checked
         * before waiting, a startCheck that arrives while run is busy is not lost.
         */
        private Object lockObject = new Object();
        private boolean running = true;
        private boolean pending = false;
        /**
         * Elapsed-realtime start of the current background period, or -1 while none is being
         * timed; it begins at 0.
         */
        private long lastBackgroudTime;

        private void startCheck() {
            GyLog.d("AAAAA", "------------startCheck:" + activityStack.size());
            // needRelogin is cleared on every pause, before the thread is woken.
            needRelogin = false;
            synchronized (lockObject) {
                pending = true;
                lockObject.notify();
            }
        }

        private void pauseCheck() {
            GyLog.d("AAAAA", "------------pauseCheck:" + activityStack.size());
            synchronized (lockObject) {
                try {
                    // The loop guards against spurious wake-ups. An interrupt ends the wait early,
                    // and run simply starts another pass.
                    while (!pending) {
                        lockObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            while (running) {
                synchronized (lockObject) {
                    // Clearing pending before reading the list means any pause after this point
                    // wakes the next pauseCheck.
                    pending = false;
                }
                int size;
                synchronized (GyActivityManager.this) {
                    size = activityStack.size();
                }
                // Foreground pass: with the timer at -1 the difference equals the whole elapsed
                // realtime, so in practice only the background flag decides whether jhIn runs. The
                // timer is then reset and the thread sleeps until the next pause.
                if (size > 0) {
                    GyLog.e("AAAAA", "------------activity foreground:");
                    long curTime = SystemClock.elapsedRealtime();
                    if(curTime - lastBackgroudTime > 30000 && JhManager.background){
                        JhManager.background = false;
                        JhManager.inTime = System.currentTimeMillis();
                        JhManager.getInstance().jhIn(BraneliaApp.getInstance().getApplicationContext());
                    }
                    lastBackgroudTime = -1;

                    pauseCheck();
                } else {
                    // Background pass: the first pass with an empty list starts the timer, and
                    // later passes poll every 200 ms. If the pause comes at 1000000 ms elapsed,
                    // jhEnd runs on the first poll after 1030000 and the relogin step on the first
                    // poll after 1060000.
                    long curTime = SystemClock.elapsedRealtime();
                    if (lastBackgroudTime < 0) {
                        lastBackgroudTime = curTime;
                    }

                    if(curTime - lastBackgroudTime > 30000 && JhManager.background == false){
                        JhManager.background = true;
                        JhManager.getInstance().jhEnd(BraneliaApp.getInstance().getApplicationContext());
                        // Skips the sleep so the loop reads the list again at once.
                        continue;
                    }
                    //后台超过60秒就需要重新登录视频通话帐号
                    if (curTime - lastBackgroudTime > 60000) {
                        GyLog.e("AAAAA", "------------activity background:");
                        if (AppParams.getInstance().isVideoCallAccountLogon()) {
                            needRelogin = true;
                        }
                        // After the 60-second step the timer is reset and the thread stops polling
                        // until a pause wakes it again.
                        lastBackgroudTime = -1;
                        pauseCheck();
                        continue;
                    }
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
