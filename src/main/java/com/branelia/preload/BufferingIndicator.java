package com.branelia.preload;

import android.text.TextUtils;

import com.cyrerex.lib.utils.GyLog;

import java.io.File;

/**
 * Caches the video being played: one PreloadThread downloads it in chunks into the video's cache
 * folder while the player streams. The player reports whether its buffer is full; while it is
 * buffering, a preload that has stopped (network error) is started again from what is cached.
 */
public class BufferingIndicator {

	private static BufferingIndicator instance;

	private PreloadThread thread;
	private String url;
	private long totalSize;
	private PreloadListener listener;
	private boolean buffering;

	public static synchronized BufferingIndicator getInstance() {
		if (instance == null) {
			instance = new BufferingIndicator();
		}
		return instance;
	}

	/** Starts caching url (its size in bytes, 0 when unknown); a cache of another url is stopped. */
	public synchronized void startCache(String url, long totalSize, PreloadListener listener) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.equals(this.url) && thread != null && thread.isAlive()) {
			return;
		}
		stopCache();
		this.url = url;
		this.totalSize = totalSize;
		this.listener = listener;
		startThread();
	}

	public synchronized void stopCache() {
		if (thread != null) {
			thread.finishThread();
			thread = null;
		}
	}

	public synchronized void notifyBuffering() {
		buffering = true;
		if (url != null && (thread == null || !thread.isAlive())) {
			GyLog.d("BufferingIndicator restart preload:" + url);
			startThread();
		}
	}

	public synchronized void notifyBufferFull() {
		buffering = false;
	}

	public synchronized boolean isBuffering() {
		return buffering;
	}

	private void startThread() {
		String dir = CacheFileNames.dirForUrl(url);
		new File(dir).mkdirs();
		thread = new PreloadThread();
		thread.startDownload(url, totalSize, 0, dir, listener);
	}
}
