/*
 * Keeps the app's activities in two lists: a creation-order stack fed by createActivity and
 * destroyActivity, and a resumed list fed by resumeActivity and pauseActivity, where the last
 * element of each is the top or most recent one. Creating an activity into an empty stack reports
 * launch statistics, and destroying the last one pauses the background checker and reports exit.
 * When the resumed list empties, the checker is told to start checking. One instance is built
 * lazily under a synchronized getInstance, and its constructor starts the checker.
 */
package com.branelia.util;

import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStackManager {

	/**
	 * Creation order; the last element is the top activity returned by getTopActivity.
	 */
	private CopyOnWriteArrayList<BaseFragmentActivity> activityStack = new CopyOnWriteArrayList<BaseFragmentActivity>();

	private static ActivityStackManager instance;
	public static synchronized ActivityStackManager getInstance() {
		if(instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	/**
	 * Resume order; getResumedActivity returns the last element, so the most recent resume wins.
	 */
	CopyOnWriteArrayList<BaseFragmentActivity> resumedActivities = new CopyOnWriteArrayList<BaseFragmentActivity>() ;
	public void resumeActivity(BaseFragmentActivity activity) {
		if( activity != null )
			GyLog.d("GyActivityManager", "------------resumeActivity:" + activity.getClass().getSimpleName() );
		resumedActivities.add(activity);
	}
	
	public BaseFragmentActivity getResumedActivity()
	{
		BaseFragmentActivity ret = null;
		if (resumedActivities.size() > 0)
			ret = resumedActivities.get(resumedActivities.size()-1);
		
		return ret;
	}

	public BaseFragmentActivity getTopActivity() {
		BaseFragmentActivity ret = null;
		if (activityStack.size() > 0)
			ret = activityStack.get(activityStack.size()-1);
		
		return ret;
	}
	
	public void pauseActivity(BaseFragmentActivity activity) {
		if( activity != null )
			GyLog.d("GyActivityManager", "------------pauseActivity:" + activity.getClass().getSimpleName());
		resumedActivities.remove(activity);
		
		if (resumedActivities.size() == 0)
			monitor.startCheck();
	}

	private BackgroundTimeChecker monitor;
	private ActivityStackManager() {
		// The checker receives this manager and is started once, since the private constructor is
		// only called from getInstance.
		monitor = new BackgroundTimeChecker( this );
		monitor.start();
	}

	public void createActivity( BaseFragmentActivity activity ) {
		if( activity != null )
			GyLog.d("GyActivityManager", "------------createActivity:" + activity.getClass().getSimpleName());
		BaseFragmentActivity prev = getTopActivity();
		// Read before the add below, so the previous page is the old top, or an empty string for
		// the first activity.
		activity.setJhPrePageName(prev != null?prev.getJhCurPageName():"");
		activityStack.add(activity);
		// A size of 1 right after the add means the stack was empty, which is treated as an app
		// launch.
		if (activityStack.size() == 1) {
			StatReporter.getInstance().reportLocation(activity,activity.launchFrom);

			GyAnalyseProxy.onEvent(activity, "AppLaunch",  // 上报app启动
                    activity.getClass().getSimpleName() + "-" + activity.launchFrom);
		}
	}

	public void destroyActivity( BaseFragmentActivity activity ) {
		if( activity != null )
			GyLog.d("GyActivityManager", "------------destoryActivity:" + activity.getClass().getSimpleName());
		activityStack.remove(activity);
		if (activityStack.size() == 0) {
			GyLog.e("GyActivityManager", "------------activity all destroyed!");
			monitor.pauseCheck();
			//app exited
			StatReporter.getInstance().reportExit(activity);
		}

	}

	/**
	 * @return		page name of the top activity if exists; '' otherwise
	 */
	public String getCurrentPageName(){
		BaseFragmentActivity activity = getTopActivity();
		return activity != null?activity.getJhCurPageName():"";
	}


	private CopyOnWriteArrayList<Object> pendingObjects = new CopyOnWriteArrayList<Object>();

}
