/*
 * Queued task that saves one study record's PK result through VoiceApi.savePkRecord, created at
 * HIGH priority. dealTask returns that call's boolean unchanged as the task's success.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.VoiceApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadPkResultTask extends UploadTask {

	public long studyRecordId;
	public int result;

	public UploadPkResultTask() {
	}

	public UploadPkResultTask(long studyRecordId, int result) {
		this.studyRecordId = studyRecordId;
		this.result = result;
		setPriority(PriorityType.HIGH);
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadPkResultTask create..." + studyRecordId + ", " + result);
		}
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadScoreTask dealTask:" + studyRecordId + ", " + result);
		}
		return VoiceApi.savePkRecord(studyRecordId, result);
	}

}
