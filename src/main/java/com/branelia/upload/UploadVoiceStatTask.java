/*
 * Queued task that submits a word voice statistics string through ScoreApi.submitProStatistics and
 * returns that call's boolean unchanged.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.ScoreApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadVoiceStatTask extends UploadTask {

	/**
	 * Starts empty, so a task built with the no-argument constructor passes an empty string unless
	 * the field is set.
	 */
	public String wordVoiceStat = "";

	public UploadVoiceStatTask() {
	}

	public UploadVoiceStatTask(String wordVoiceStat) {

		this.wordVoiceStat = wordVoiceStat;
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadVoiceStatTask create..." + wordVoiceStat);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadVoiceStatTask dealTask:" + wordVoiceStat);
		}
		return ScoreApi.submitProStatistics(wordVoiceStat);
	}

}
