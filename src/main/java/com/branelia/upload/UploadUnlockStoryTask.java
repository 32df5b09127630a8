/*
 * Queued task that unlocks one story through OrderApi.setSceneUnlock, created at BIG_HIGH
 * priority. A non-null reply counts as success.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.OrderApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadUnlockStoryTask extends UploadTask {

	public long storyId;

	public UploadUnlockStoryTask() {
	}

	public UploadUnlockStoryTask(long storyId) {
		this.storyId = storyId;
		setPriority(PriorityType.BIG_HIGH);
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadPkResultTask create..." + storyId);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask dealTask:" + storyId);
		}
		return OrderApi.setSceneUnlock(storyId) != null;
	}

}
