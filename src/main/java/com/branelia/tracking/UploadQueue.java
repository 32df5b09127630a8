/*
 * Keeps tracking records in a list and uploads them one at a time on a background thread.
 * addUrlTask wraps a record, addTask appends it under the instance lock and wakes the worker
 * through resumeUpload. After a 10 s start delay, the worker polls the head of the list and passes
 * its url to StatReporter.reportDeviceInfo. The singleton's constructor restores a list saved by
 * saveTasks in shared preferences under upload_jh_tasks, then starts the worker.
 */
package com.branelia.tracking;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class UploadQueue implements Runnable {
	@Expose(serialize = false)
	private static UploadQueue instance;
	@Expose(serialize = false)
	private static boolean restoring = false;
	@Expose(serialize = false)
	private TrackingUploadTask currentTask;
	@Expose(serialize = false)
	private Object lock= new Object();
	@Expose(serialize = false)
	private boolean running=true;
	@Expose(serialize = false)
	private boolean paused = false;
	
	private ArrayList<TrackingUploadTask> taskQueue = new ArrayList<TrackingUploadTask>();
	
	public static synchronized UploadQueue getInstance() {
		if (instance == null) {
			instance = new UploadQueue();
		}
		return instance;
	}

	private UploadQueue() {
		// Gson builds its copy through this constructor while restoreTasks runs; the flag makes
		// that copy skip restoring and skip starting a second worker.
		if (restoring) {
			return;
		}
		restoreTasks();
		startWorker();
	}

	private void uploadTask(TrackingUploadTask task) {
		StatReporter.getInstance().reportDeviceInfo(task.url);
	}
	
	private void startWorker() {
		new Thread(this).start();
	}
	
	/**
	 * 取出队首的上传任务，队列为空时返回null
	 */
	private synchronized TrackingUploadTask pollTask() {
		GyLog.d("===========================download thread getTask......");
		if (taskQueue.size() > 0) {
			return taskQueue.remove(0);
		}
		return null;
	}
	
	public synchronized void addTask(TrackingUploadTask task) {
		GyLog.d("===========================download thread addTask......");
		// Keeps at most 100 entries by dropping the newest before adding: at size 100 the last
		// queued record is removed, then the new one brings the size back to 100.
		while(taskQueue.size()>=100){
			taskQueue.remove(taskQueue.size()-1);
		}
		taskQueue.add(task);
		resumeUpload();
		GyLog.d("===========================download thread addTask end! size:"+taskQueue.size());
	}
	
	public void addUrlTask(String url){
		TrackingUploadTask task = new TrackingUploadTask();
		task.url = url;
		addTask(task);
	}
	
	public void restoreTasks() {
		String json = SharedPreferencesUtils.getString("upload_jh_tasks", null);
		if (!TextUtils.isEmpty(json)) {
			UploadQueue q;
			restoring = true;
			try {
				q = GsonHelper.getGson().fromJson(json,
						UploadQueue.class);
			} finally {
				restoring = false;
			}
			if (q != null) {
				taskQueue.clear();
				// Restored records replace the list contents, so any records added before this
				// call are discarded.
				taskQueue.addAll(q.taskQueue);
			}
		}
	}
	
	public synchronized void saveTasks() {
		SharedPreferencesUtils.putString("upload_jh_tasks", GsonHelper.
				toJson(this));
	}
	
	
	public void resumeUpload() {
		GyLog.d("===========================resumeUpload:");
		paused = false;
		try {
			synchronized (lock) {
				lock.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		GyLog.d("===========================download thread start......");
		try{
			Thread.sleep(10000);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		while (running) {
			if (paused) {
				currentTask = null;
			}else {
				currentTask = pollTask();
			}
			
			
			if (currentTask == null) {
				try {
					GyLog.d("===========================download thread wait task......");
					synchronized (lock) {
						// Rechecks under the lock and waits only while paused or empty; the notify
						// in resumeUpload wakes it after addTask.
						if (paused || taskQueue.isEmpty()) {
							lock.wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				uploadTask(currentTask);
			}
		}
	}
}
