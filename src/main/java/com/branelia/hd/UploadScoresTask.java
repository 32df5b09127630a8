/*
 * Background task that joins the caption's word scores into one string, uploads them with the
 * lesson and caption details, then on the UI thread finishes the activity on success or shows an
 * error toast.
 */
package com.branelia.hd;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.upload.UploadTVAudioTask;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.utils.GyLog;

class UploadScoresTask extends AsyncTask<Void, Void, Integer> {

	final HDTVConnectActivity activity;

	UploadScoresTask(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... v) {
		GyLog.d("-------------------- UploadAudioTask start ...");
		long t1 = SystemClock.uptimeMillis();

		// 上传语音、分数
		StringBuffer sb = new StringBuffer();
		// Entries are joined as word:levelOrdinal:score with a pipe between them, so two words
		// give cat:2:85|dog:1:60; an empty list gives an empty string.
		for (HDCaptionModel.WordScore ai : activity.captionModel.wordScores) {
			if (sb.length() > 0) {
				sb.append("|");
			}
			sb.append(ai.word).append(":").append(ai.level.ordinal()).append(":").append(ai.score);
		}

		// The average word score is passed as a string by concatenating it onto an empty string.
		UploadTVAudioTask upload = new UploadTVAudioTask(activity.lessonId, activity.lessonName,
				activity.captionModel.getContent(), activity.captionModel.index, ""
				+ activity.captionModel.speakAverWordScore, activity.captionModel.speakLevel, sb.toString());
		boolean succ = upload.dealTask();

		GyLog.d("-------------------- UploadAudioTask end! use time:" + (SystemClock.uptimeMillis() - t1));

		// The boolean result is mapped to 1 or 0 for onPostExecute, which finishes the activity
		// only on 1.
		return succ ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.showLoading(false);

		if (result == 1) {
			activity.finish();
		} else {
			activity.showToast(ResourceUtil.getString2(R.string.app_str1002));
		}
	}

}
