/*
 * Queued task that calls SceneApi.addParagraphMoney for one scene and lesson, created at HIGH
 * priority. dealTask returns true when that call returns a non-null value and false otherwise.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.SceneApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadAddCaptionMoneyTask extends UploadTask {

	public long sceneId;
	public String lessonId;

	public UploadAddCaptionMoneyTask() {
	}

	public UploadAddCaptionMoneyTask(long sceneId, String lessonId) {
		this.sceneId = sceneId;
		this.lessonId = lessonId;
		setPriority(PriorityType.HIGH);
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadAddMoneyTask create..." + sceneId, ", " + sceneId);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask dealTask:" + sceneId, ", " + sceneId);
		}
		return SceneApi.addParagraphMoney(sceneId, lessonId) != null;
	}

}
