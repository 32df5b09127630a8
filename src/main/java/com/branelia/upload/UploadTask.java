package com.branelia.upload;

import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.Md5Utils;

/**
 * A result waiting to be sent to the server. Subclasses keep their data in public fields (the
 * queue stores them as JSON) and send it in dealTask, which says whether the server took it.
 */
public abstract class UploadTask {

	public enum PriorityType {
		NORMAL, HIGH, BIG_HIGH
	}

	private PriorityType priority = PriorityType.NORMAL;

	/** Made once per task and kept in its stored JSON, so two tasks with the same data stay two. */
	private String taskId = java.util.UUID.randomUUID().toString();

	/** Sends the task; false keeps it queued for another try. */
	public abstract boolean dealTask();

	/** Runs dealTask; an exception counts as a failure. A sent task frees what it holds. */
	public boolean doTask() {
		try {
			if (dealTask()) {
				cancelTask();
				return true;
			}
		} catch (Exception e) {
			GyLog.d("UploadTask " + getClass().getSimpleName() + " failed:" + e);
		}
		return false;
	}

	/** Frees what the task holds (files...). The base holds nothing beyond its fields. */
	public void cancelTask() {
		GyLog.d("UploadTask done:" + getClass().getSimpleName());
	}

	/** Identity of the task in the queue: its data, own id included, gives the md5. */
	public String createMd5() {
		return Md5Utils.getMd5(getClass().getName() + GsonHelper.toJson(this));
	}

	public PriorityType getPriority() {
		return priority;
	}

	public void setPriority(PriorityType priority) {
		this.priority = priority;
	}
}
