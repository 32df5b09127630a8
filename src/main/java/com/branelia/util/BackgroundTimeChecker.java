/*
 * Background thread that measures how long the app has had no resumed activity and reports an exit
 * after 30 seconds. startCheck wakes it and pauseCheck sets it to wait on lock. While checking it
 * polls once a second: any resumed activity in the owner resets the timer and pauses. The first
 * poll with none records the start time, and passing 30 seconds pauses it again and reports the
 * exit for the top activity.
 */
package com.branelia.util;

import android.os.SystemClock;

import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.GyLog;

class BackgroundTimeChecker extends Thread {
	private Object lock = new Object();
	private boolean running = true;
	private boolean paused = false;
	
	private long lastBackgroundTime;
	
	final ActivityStackManager owner;
	
	BackgroundTimeChecker(ActivityStackManager owner){
		super();
		this.owner = owner;
	}
	
	final void startCheck(){
		GyLog.d("GyActivityManager", "------------startCheck:" + owner.resumedActivities.size());
		// The -1 makes the next background poll take the current time as a new start.
		lastBackgroundTime = -1;
		synchronized (lock){
			paused = false;
			lock.notify();
		}
	}
	
	final void pauseCheck(){
		GyLog.d("GyActivityManager", "------------pauseCheck:" + owner.resumedActivities.size());
		paused = true;
	}
	
	@Override
	public void run(){
		while(running){
			if(paused){
				synchronized (lock){
					try {
						// Rechecked under the lock so a startCheck that cleared paused and
						// notified just before this point is not missed.
						if(paused) lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else{
				if(owner.resumedActivities.size()>0){
					GyLog.e("GyActivityManager", "------------activity foreground:");
					lastBackgroundTime = -1;
					pauseCheck();
					continue;
				}
				
				long now = SystemClock.elapsedRealtime();
				
				// Zero or negative means no start time yet, so this poll becomes the start and
				// elapsed is 0.
				if(lastBackgroundTime<=0) lastBackgroundTime = now;
				long elapsed = (now-lastBackgroundTime);
				
				GyLog.e("GyActivityManager", "------------activity backgroud time:" + elapsed+", lastBackgroudTime:"+lastBackgroundTime);
				
				//到达后台停留时间后 设置暂停计时并重置lastBackgroudTime
				if(elapsed>30*1000){
					GyLog.e("GyActivityManager", "------------activity background:");
					lastBackgroundTime = -1;
					pauseCheck();

					//界面已完全离开，上报
					if(owner.getResumedActivity()==null && owner.getTopActivity()!=null){
						StatReporter.getInstance().reportExit(owner.getTopActivity());
					}
				}else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
