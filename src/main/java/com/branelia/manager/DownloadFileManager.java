/*
 * Downloads files by URL into a directory and reports each result to registered observers. A
 * download is either queued on one background thread or run on the caller's thread. Both paths
 * build a DownloadFileThread, which calls back notifySuccess or notifyFail. The observer list is
 * the shared state and is guarded by its own lock. An empty directory argument means the common
 * file directory, and local paths come from CacheFileNames so they match what a download writes.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.preload.CacheFileNames;
import com.cyrerex.lib.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DownloadFileManager {
	private ScheduledExecutorService executorService;
	private static DownloadFileManager instance;
	
	private ArrayList<FileDownloadObserver> observers = new ArrayList<FileDownloadObserver>();
	
	private DownloadFileManager(){
		// There is one worker thread, so queued downloads run one at a time in submission order.
		executorService = Executors.newSingleThreadScheduledExecutor();
	}
	
	private String getFileCachePath(String dir, String url){
		String fileName = Md5Utils.getMd5(url);
		String filePath = dir + fileName + ".dat";
		return filePath;
	}
	
	public static synchronized DownloadFileManager getInstance(){
		if(instance == null)
			instance = new DownloadFileManager();
		
		return instance;
	}
	
	final void notifyFail(String url, String path){
		for(FileDownloadObserver observer : snapshotObservers()){
			if(observer != null)
				observer.onResult(false, url, path);
		}
	}
	
	/**
	 * Notifying from a copy lets an observer add or remove observers inside onResult without a
	 * ConcurrentModificationException. It also keeps the lock from being held during callbacks.
	 */
	private ArrayList<FileDownloadObserver> snapshotObservers(){
		synchronized(observers){
			return new ArrayList<FileDownloadObserver>(observers);
		}
	}
	
	final void notifySuccess(String url, String path){
		for(FileDownloadObserver observer : snapshotObservers()){
			if(observer != null)
				observer.onResult(true, url, path);
		}
	}
	
	public void addObserver(FileDownloadObserver observer){
		synchronized(observers){
			observers.add(observer);
		}
	}
	
	public void addTask(String dir, String url){
		if(TextUtils.isEmpty(url))
			return;
		
		String saveDir = dir;
		if(TextUtils.isEmpty(saveDir))
			saveDir = AppEnvironment.getCommonFileDir();
		
		DownloadFileThread thread = new DownloadFileThread(this, saveDir, url);
		// Returns at once, and observers hear the result on the worker thread.
		executorService.submit(thread);
	}
	
	public String downloadFileSync(String dir, String url){
		if(TextUtils.isEmpty(url))
			return null;
		
		String saveDir = dir;
		if(TextUtils.isEmpty(saveDir))
			saveDir = AppEnvironment.getCommonFileDir();
		
		DownloadFileThread thread = new DownloadFileThread(this, saveDir, url);
		// Blocks the caller for the whole download and returns the local path, or null if the
		// download threw. Observers are also notified, on this thread.
		return thread.downloadFile();
	}
	
	public String getFilePath(String dir, String url){		
		String saveDir = dir;
		if(TextUtils.isEmpty(saveDir))
			saveDir = AppEnvironment.getCommonFileDir();
		
		String dstFileName = CacheFileNames.getCacheFilePath(saveDir, url);
		File file = new File(dstFileName);
		// Null means the file is not fully there yet, since downloads write to a temporary name
		// and rename only on success.
		if(!file.exists())
			return null;
		
		return dstFileName;
	}
	
	public String getLocalPath(String dir, String url){
		String saveDir = dir;
		if(TextUtils.isEmpty(saveDir))
			saveDir = AppEnvironment.getCommonFileDir();
		
		return CacheFileNames.getCacheFilePath(saveDir, url);
	}
	
	public void removeObserver(FileDownloadObserver observer){
		synchronized(observers){
			observers.remove(observer);
		}
	}
	
	public void stopPreload(){
		// Tasks already queued still run, but the executor rejects any later addTask with a
		// RejectedExecutionException.
		executorService.shutdown();
	}

	/**
	 * Told of every finished download: result is true on success, url is the source and filePath
	 * the local file.
	 */
	public interface FileDownloadObserver {
		void onResult(boolean result, String url, String filePath);
	}
}
