/*
 * Queued task that submits a lesson's overall score and its per-sentence score string through
 * ScoreApi.submitStuScore, created at HIGH priority. dealTask returns the call's boolean
 * unchanged, so false marks the upload as unsuccessful.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.ScoreApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadScoreTask extends UploadTask {

	public long sceneId;
	public String lessonId;
	public float score;
	public String sentenceScore;

	public UploadScoreTask() {
	}

	public UploadScoreTask(long sceneId, String lessonId, float score, String sentenceScore) {
		this.sceneId = sceneId;
		this.lessonId = lessonId;
		this.score = score;
		this.sentenceScore = sentenceScore;
		setPriority(PriorityType.HIGH);
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask create..." + score);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask dealTask:" + lessonId + ":" + score);
		}
		return ScoreApi.submitStuScore(sceneId, lessonId, score, sentenceScore);
	}

}
