/*
 * Fetches voice files and then caption grammar files in the background, and hands a result code to
 * a VoiceResultCallback when the work finishes normally. Voice files go to the video cache under a
 * name derived from each url, and their outcome is ignored. Grammar files go to the grammar cache,
 * with GrammarTaskHandler turning failure and cancel messages into progress values. The task
 * passes itself to the HTTP helper as the listener, so the helper can ask isDownloadCancelled
 * whether cancel was called. The lesson models given to execute are not read.
 */
package com.branelia.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDVoiceModel;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

/*
 * 下载声音资源(预加载)
 */
public class GrammarDownloadTask extends AsyncTask<HDLessonInfoModel, Integer, Integer> implements HttpUtils.DownloadCommandListener {
	private VoiceResultCallback resultCallback;
	private Handler grammarHandler;
	private Handler voiceHandler;
	private ArrayList<HDVoiceModel> voiceList;
	private ArrayList<HDCaptionModel> captionList;

	public GrammarDownloadTask(
			ArrayList<HDVoiceModel> voiceModels, ArrayList<HDCaptionModel> captionModels,
			VoiceResultCallback callback) {
		resultCallback = callback;
		voiceList = voiceModels;
		captionList = captionModels;
		// The handlers use the no-argument Handler constructor, which binds to the looper of the
		// constructing thread, so the task must be built on a thread that has one.
		initHandlers();
	}

	private void initHandlers() {
		grammarHandler = new GrammarTaskHandler(this);
		voiceHandler = new VoiceTaskHandler(this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(HDLessonInfoModel... params) {
		return downloadFiles(params);
	}

	/**
	 * Voice downloads pass no handler, so their failures never post a code. The result is 3 if
	 * cancelled, -2 if a grammar file fails to download, otherwise 1.
	 */
	protected Integer downloadFiles(HDLessonInfoModel... params) {
		for (HDVoiceModel voiceModel : voiceList) {
			if (isCancelled()) {
				return 3;
			}
			// The cache path is built even for an empty url; only the download below is skipped in
			// that case.
			String filePath = AppEnvironment.getVideosCacheDir() + VideoCacheManager.getInstance().getAmrFileName(voiceModel.filePath);
			if (!TextUtils.isEmpty(voiceModel.filePath)) {
				// The boolean result is ignored, so a voice file that fails to download does not
				// stop the task.
				HttpUtils.getInstance().downloadFile(voiceModel.filePath, filePath, null, this);
			}
		}
		if (isCancelled()) {
			return 3;
		}

		for (HDCaptionModel captionModel : captionList) {
			if (isCancelled()) {
				return 3;
			}
			if (!TextUtils.isEmpty(captionModel.gramUrl)) {
				GyLog.d("download grammar:" + captionModel.grammarId + ", " + captionModel.gramUrl);
				String filePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionModel.gramUrl);
				// The first grammar file that fails ends the task with -2, and the captions after
				// it are not fetched.
				if (!HttpUtils.getInstance().downloadFile(captionModel.gramUrl, filePath, grammarHandler, this)) {
					return -2;
				}
			}
		}

		if (isCancelled()) {
			return 3;
		}

		return 1;
	}

	// 供 Handler 调用 publishProgress
	void postProgress(Integer... values) {
		// publishProgress is protected in AsyncTask, so the handlers in this package cannot call
		// it directly and come through this method instead.
		publishProgress(values);
	}

	/**
	 * Lets the HTTP helper see a cancel(true) on this task while a download runs.
	 */
	@Override
	public boolean isDownloadCancelled() {
		return isCancelled();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * AsyncTask calls this only when the task was not cancelled; after a cancel, onCancelled runs
	 * instead and it only calls super, so the callback gets no code.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		finishDownload(result);
	}

	protected void finishDownload(Integer result) {
		if (resultCallback != null) {
			resultCallback.onResult(result);
		}
	}
}
