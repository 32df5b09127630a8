/*
 * Singleton that works through stored upload tasks on one background thread. addTask saves a task
 * in UploadTaskDbManager and signals the worker. run takes the next stored task, removes it from
 * the store and calls doTask, putting the task back when doTask returns false. Producers and the
 * worker meet on uploadLock with the taskSignalled flag, while store access goes through the
 * manager's own monitor. Repeated failures or a logged-out user pause the loop until resumeUpload.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.db.UploadTaskDbManager;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;

public class UploadTaskManager implements Runnable {
	private UploadTaskDbManager uploadTaskDbManager;
	private UploadTask curTask;
	/**
	 * The failure allowance, reset to 3; it is decremented and checked only under uploadLock.
	 */
	private int retryNum;

	private Object uploadLock = new Object();
	private boolean running = true;
	private volatile boolean isPaused = false;
	/**
	 * Records a notify sent while the worker is not waiting, so its next wait is skipped instead
	 * of missing the signal.
	 */
	private boolean taskSignalled = false;

	private static UploadTaskManager instance;

	/**
	 * The worker thread starts as soon as the first getInstance call builds the manager.
	 */
	private UploadTaskManager() {
		start();
	}

	/**
	 * @param notifyWorker
	 *            是否要通知任务循环开始工作。
	 */
	private synchronized void addTask(UploadTask task, boolean notifyWorker) {
		GyLog.d("===========================UploadTaskManager addTask......" + task.getClass().getSimpleName());
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadTaskManager addTask:" + GsonHelper.toJson(task));
		}
		uploadTaskDbManager.deleteTask(task);
		uploadTaskDbManager.addTask(task);
		GyLog.d("===========================UploadTaskManager addTask end! size:" + uploadTaskDbManager.getTaskCount());
		// run passes false when it puts back a failed task, because the worker itself is the
		// caller.
		if (notifyWorker) {
			try {
				synchronized (uploadLock) {
					taskSignalled = true;
					uploadLock.notify();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized UploadTaskManager getInstance() {
		if (instance == null) {
			instance = new UploadTaskManager();
		}

		return instance;
	}

	private synchronized UploadTask getTask() {
		GyLog.d("===========================UploadTaskManager getTask......");
		UploadTask task = uploadTaskDbManager.getTask();

		if (task != null) {
			uploadTaskDbManager.deleteTask(task);
			if (AppConfig.DEBUG) {
				GyLog.d("===========================UploadTaskManager getTask:" + task.getClass().getSimpleName() + ", left:"
						+ uploadTaskDbManager.getTaskCount());
			}
		}

		return task;
	}

	private void resetRetyNum() {
		retryNum = 3;
	}

	private void start() {
		uploadTaskDbManager = new UploadTaskDbManager(BraneliaApp.getInstance());
		resetRetyNum();
		new Thread(this).start();
	}

	public void addTask(UploadTask task) {
		addTask(task, true);
	}

	public void pauseUpload() {
		GyLog.d("===========================UploadTaskManager pauseUpload:");
		isPaused = true;
	}

	public void removeAllTask() {
	}

	public void resumeUpload() {
		GyLog.d("===========================UploadTaskManager resumeUpload:");
		try {
			synchronized (uploadLock) {
				isPaused = false;
				resetRetyNum();
				taskSignalled = true;
				uploadLock.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		GyLog.d("===========================UploadTaskManager upload thread start......");
		while (running) {

			if (!AppParams.getInstance().isLoggedIn()) {
				// Being logged out sets the pause flag, and only resumeUpload clears it, so
				// logging in alone does not restart uploads.
				isPaused = true;
			}

			if (isPaused) {
				curTask = null;
			} else {
				curTask = getTask();
			}
			if (curTask == null) {
				try {
					GyLog.d("===========================UploadTaskManager upload thread wait task......");
					synchronized (uploadLock) {
						// While paused, a signal from addTask wakes the loop for one pass; that
						// pass finds it still paused and waits again.
						if (!taskSignalled) {
							uploadLock.wait();
						}
						taskSignalled = false;
					}

				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			} else {
				if (!curTask.doTask()) {
					addTask(curTask, false);
					synchronized (uploadLock) {
						// The decrement happens after the check. Starting from 3, the first three
						// failures leave 2, 1 and 0, and the fourth sees 0, resets the count to 3
						// and pauses. Successes do not reset the count; resumeUpload does.
						if (retryNum-- <= 0) {
							resetRetyNum();
							pauseUpload();
						}
					}
					GyLog.d("===========================UploadTaskManager upload thread not success and wait network......");
				}
			}

		}

	}
}
