/*
 * Fetches what a single lesson or a whole scene needs offline: scene detail, caption lists,
 * grammar files, videos, audio and word audio. The work runs in the background while a dialog
 * shows bytes done against an estimated total. One constructor takes one lesson; the other takes a
 * scene response, and that scene's lessons are added in doInBackground after its detail loads.
 * Download helpers report through LessonVideoHandler and LessonGrammarHandler, which update the
 * shared size counters and post progress. Any progress value other than 1 makes reportProgress
 * cancel the task, and the dialog listeners call cancelDownload. Either way, the callback finally
 * receives 1, -2 or 3.
 */
package com.branelia.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.db.WordDbManager;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDCaptionResponse;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.util.DialogUtils;
import com.branelia.util.NetworkUtil;
import com.branelia.widget.ProgressInfoDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

/*
 * 下载课程资源(预加载)
 */
public class LessonDownloadTask extends AsyncTask<HDLessonInfoModel, Integer, Integer> implements HttpUtils.DownloadCommandListener {
	/**
	 * Holds the one lesson passed in, or, in scene mode, the lessons taken from the scene detail
	 * in doInBackground.
	 */
	private ArrayList<HDLessonInfoModel> lessons = new ArrayList<HDLessonInfoModel>();
	/**
	 * This is null in single-lesson mode, and that null selects lesson wording for the dialog and
	 * toasts and skips the scene-only steps.
	 */
	private HDSceneInfoModel sceneModel;
	/**
	 * Package-visible so CancelClickListener can dismiss it. It is null while no dialog is shown,
	 * which includes lite single-lesson mode.
	 */
	ProgressInfoDialog loadingDialog = null;
	/**
	 * Estimated bytes for the whole job: the scene's video and audio sizes, each lesson's video
	 * size in version 1, and 1 KB plus 10 KB per lesson. For example, one version-1 lesson of
	 * 500000 bytes gives 500000 + 1024 + 10240 = 511264.
	 */
	int totalSize = 0;
	/**
	 * Bytes counted as done. It grows by fixed amounts after the caption and grammar steps, and by
	 * a file's known size when the video handler reports it finished.
	 */
	int downloadedSize = 0;
	private DownloadResultCallback resultCallback;

	/**
	 * Supplies strings, toasts and the loading indicator. doInBackground and onPostExecute read
	 * strings from it without a null check.
	 */
	BaseFragmentActivity activity;
	/**
	 * Selects the content layout: with 1, each lesson has its own video and subtitle request;
	 * otherwise the scene's video, captions and grammar come from the scene response.
	 */
	private int version;
	private Handler videoHandler;
	private Handler grammarHandler;

	/**
	 * StringBuffer synchronizes each append, which matters because handlers append on their thread
	 * while doInBackground appends on the worker.
	 */
	StringBuffer errorMessage = new StringBuffer();
	/**
	 * This is set only by the scene constructor, and its presence turns on the word audio
	 * downloads for each lesson.
	 */
	private HDSceneInfoResponse sceneResponse;
	/**
	 * Created in init and closed by whichever of onCancelled or onPostExecute runs.
	 */
	WordDbManager wordDbManager;

	/**
	 * Single-lesson mode: sceneModel stays null and the caller supplies the version.
	 */
	public LessonDownloadTask(BaseFragmentActivity activity, int version, HDLessonInfoModel lessonInfoModel, DownloadResultCallback callback) {
		this.activity = activity;
		lessons.add(lessonInfoModel);
		resultCallback = callback;
		this.version = version;
		init();
	}

	/**
	 * Scene mode: the version comes from the scene model, and lessons stays empty until
	 * doInBackground loads the scene detail.
	 */
	public LessonDownloadTask(BaseFragmentActivity activity, HDSceneInfoResponse response, DownloadResultCallback callback) {
		this.activity = activity;
		sceneResponse = response;
		sceneModel = sceneResponse.getSceneInfoModel();
		resultCallback = callback;
		version = sceneModel.version;
		init();
	}

	private void init() {
		wordDbManager = new WordDbManager(activity);
		grammarHandler = new LessonGrammarHandler(this);
		// Built in the constructor, so these handlers deliver on the constructing thread's looper;
		// the dialog updates they drive need that to be the UI thread.
		videoHandler=new LessonVideoHandler(this);
	}

	/**
	 * Clamps the shown value so the dialog never passes 100%. For example, total 11264 with
	 * downloaded 12000 shows 11264 of 11264. Nothing happens while no dialog exists.
	 */
	void updateProgress(int total, int downloaded) {
		if (loadingDialog != null) {
			loadingDialog.setProgress(downloaded > total ? total : downloaded, total);
		}
	}

	/**
	 * Maps a finished url to the byte size the video handler should credit. A version-1 lesson
	 * video is checked first, then the scene's exRead video and audio; any other url counts as 0.
	 */
	long getUrlSize(String url) {
		// 课程
		if (version == 1) {
			for (HDLessonInfoModel item : lessons) {
				if (item.videoPath.equals(url)) {
					return item.videoSize;
				}
			}
		}
		if (url != null && url.equals(sceneModel.exReadUrl)) {
			GyLog.d("scene.exReadSize : " + sceneModel.exReadSize);
			return sceneModel.exReadSize;
		} else if (url != null && url.equals(sceneModel.exReadAudioUrl)) {
			GyLog.d("scene.exReadAudioSize : " + sceneModel.exReadAudioSize);
			return sceneModel.exReadAudioSize;
		} else {
			return 0;
		}
	}

	/**
	 * Synchronized because both the worker thread and the video handler add to downloadedSize.
	 */
	synchronized void addDownloadedSize(long size) {
		downloadedSize += size;
	}

	final void cancelDownload() {
		// cancel(true) makes isCancelled true, which the loop checks and isDownloadCancelled both
		// see. The toast wording then depends on lesson or scene mode.
		cancel(true);
		if (activity != null) {
			String title = sceneModel == null ? activity.getString(R.string.load_cancel) : activity.getString(R.string.download_cancel);
			activity.showToast(title);
		}
	}

	@Override
	protected Integer doInBackground(HDLessonInfoModel... params) {
		GyLog.d("DownloadLessonDataTask doInBackground() start ------------------------------------");
		// Scene mode resolves the scene detail first, from the cache or else from the server,
		// because the lesson list and media urls come from it.
		if (sceneModel != null) {
			long uid = AppParams.getInstance().getCurrentUserId();
			HDSceneInfoResponse newResponse = SceneCacheManager.getInstance().getSceneInfo(sceneModel.sceneId);
			if (newResponse == null) {
				newResponse = SceneApi.getSceneInfoForUser(uid, sceneModel.sceneId, sceneModel.version);
				// Caption times are filled from the scene only for a fresh version-2 server
				// response; a cached response is used as it is.
				if (version == 2) {
					if (newResponse != null) {
						SceneApi.fillCaptionTimesFromScene(newResponse.hdCaptionModels, newResponse);
					}
				}
			}
			// A missing or failed detail ends the task with -2 before any size is counted or any
			// file fetched.
			if (newResponse == null || !newResponse.isSuccessWithoutToast()) {
				errorMessage.append(activity.getString(R.string.download_storydetail_fail) + "sceneId:" + sceneModel.sceneId);
				GyLog.e(errorMessage.toString());
				return -2;
			}
			// Version 2 replaces the response's scene model with its story model and takes that
			// video url as the scene's exReadUrl, which getUrlSize and the size query below then
			// use.
			if (sceneModel.version == 2) {
				newResponse.hdSceneInfoModel = newResponse.hdStoryInfoModel;
				sceneModel.exReadUrl = newResponse.hdSceneInfoModel.videoUrl;
			}
			// A size that is already known is kept and only a zero size is asked of the server,
			// while the audio size is always queried.
			if (sceneModel.exReadSize == 0) {
				sceneModel.exReadSize = HttpUtils.getInstance().getDownloadFileSize(sceneModel.exReadUrl);
			}
			sceneModel.exReadAudioSize = HttpUtils.getInstance().getDownloadFileSize(sceneModel.exReadAudioUrl);
			// Compound assignment narrows each long size to int, so totals past Integer.MAX_VALUE
			// wrap around.
			totalSize += sceneModel.exReadSize;
			totalSize += sceneModel.exReadAudioSize;
			lessons.addAll(newResponse.hdLessonInfoModels);
		}
		// For example, two version-1 lessons of 100000 bytes each add 2 × (100000 + 1024 + 10240)
		// = 222528.
		for (HDLessonInfoModel lessonInfoModel : lessons) {
			if (version == 1)
				totalSize += lessonInfoModel.videoSize;
			totalSize += 1024;
			totalSize += 10 * 1024;
		}
		if (isCancelled()) {
			return 3;
		}

		//start download video.
		publishProgress();
		if (sceneModel != null) {
			GyLog.d("check download scene:", sceneModel.title);
			// Version-1 scenes fetch the exRead video and other scenes fetch their own video. The
			// boolean result is not checked, so a failure reaches the task only as a handler
			// message that cancels it.
			if (sceneModel.version == 1) {
				String path = VideoCacheManager.getInstance().getVideoFilePath(sceneModel.exReadUrl);
				HttpUtils.getInstance().downloadFile(sceneModel.exReadUrl, path, videoHandler, this);
			} else {
				String path = VideoCacheManager.getInstance().getVideoFilePath(sceneModel.videoUrl);
				HttpUtils.getInstance().downloadFile(sceneModel.videoUrl, path, videoHandler, this);
			}
			publishProgress();
			// Audio is fetched only when the scene has an audio url.
			if (!TextUtils.isEmpty(sceneModel.exReadAudioUrl)) {
				String path = VideoCacheManager.getInstance().getVideoFilePath(sceneModel.exReadAudioUrl);
				HttpUtils.getInstance().downloadFile(sceneModel.exReadAudioUrl, path, videoHandler, this);
				publishProgress();
			}
		}

		for (HDLessonInfoModel lessonInfoModel : lessons) {
			GyLog.d("check download lessoninfo:", lessonInfoModel.title);
			HDLessonInfoModel itemModel = lessonInfoModel;
			if (sceneModel != null) {
				// In scene mode, a cached lesson detail with its captions is preferred over the
				// list entry.
				itemModel = LessonCacheManager.getInstance().loadLessonDetail(sceneModel.sceneId, lessonInfoModel.lessonId);
				if (itemModel == null) {
					itemModel = lessonInfoModel;
				}
			}

			if (isCancelled()) {
				return 3;
			}

			// Subtitles are requested only for version 1 and only with a network; otherwise the
			// lesson keeps whatever captions it already has.
			if (version == 1 && NetworkUtil.isNetworkAvailable(activity)) {
				HDCaptionResponse captionResponse = SceneApi.getSubtitleList(itemModel.lessonId);
				if (captionResponse == null || !captionResponse.isSuccessWithoutToast()) {
					errorMessage.append(activity.getString(R.string.download_zimu_fail) + "lessonId:" + itemModel.lessonId);
					GyLog.e(errorMessage.toString());
					return -2;
				}
				if (itemModel.hdCaptionModels == null || itemModel.hdCaptionModels.size() == 0) {
					if (itemModel.hdCaptionModels == null) {
						itemModel.hdCaptionModels = new ArrayList<HDCaptionModel>();
					}
					SceneApi.fillCaptionTimes(itemModel.hdCaptionModels, captionResponse);
				} else {
					SceneApi.refreshCaptionsIfChanged(itemModel.hdCaptionModels, captionResponse);
				}

				if (isCancelled()) {
					return 3;
				}
				// Credits the 1 KB this lesson reserved in totalSize for its caption step.
				addDownloadedSize(1024);
				publishProgress();
			}

			// Grammar downloads here are unchecked; a failure arrives through LessonGrammarHandler
			// and cancels the task.
			for (HDCaptionModel captionModel : itemModel.hdCaptionModels) {
				if (isCancelled()) {
					return 3;
				}

				if (!TextUtils.isEmpty(captionModel.gramUrl)) {
					GyLog.d("download grammar:" + captionModel.grammarId + ", " + captionModel.gramUrl);
					String filePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionModel.gramUrl);
					HttpUtils.getInstance().downloadFile(captionModel.gramUrl, filePath, grammarHandler, this);
				}
			}

			if (isCancelled()) {
				return 3;
			}
			// Credits the 10 KB this lesson reserved in totalSize for its grammar step.
			addDownloadedSize(10 * 1024);
			publishProgress();

			if (version == 1) {
				// In version 1, lite mode skips the lesson video only in single-lesson mode; scene
				// downloads always fetch it.
				if (sceneModel == null && AppConfig.liteMode) {
					// 跳过视频下载
				} else {
					GyLog.d("download video:" + itemModel.videoPath);
					String path = VideoCacheManager.getInstance().getVideoFilePath(itemModel.videoPath);
					HttpUtils.getInstance().downloadFile(itemModel.videoPath, path, videoHandler, LessonDownloadTask.this);
				}
			}
			// Word audio is fetched only in scene mode: from the lesson's captions in version 1,
			// and otherwise from the scene response's captions.
			if (sceneResponse != null) {
				GyLog.d("download word:");
				if (version == 1) {
					WordDownloadManager.getInstance().DownloadCaptionWords(itemModel.hdCaptionModels);
				} else {
					WordDownloadManager.getInstance().DownloadCaptionWords(sceneResponse.hdCaptionModels);
				}
			}

			// For scenes other than version 1, each lesson pass resolves the scene detail again
			// and fetches grammar for the scene's captions. The local sceneResponse hides the
			// field inside this block.
			if (sceneModel != null && sceneModel.version != 1) {
				HDSceneInfoResponse sceneResponse = SceneCacheManager.getInstance().getSceneInfo(sceneModel.sceneId);
				if (sceneResponse == null) {
					sceneResponse = SceneApi.getSceneInfoForUser(AppParams.getInstance().getCurrentUserId(), sceneModel.sceneId, sceneModel.version);
					if (version == 2) {
						if (sceneResponse != null) {
							SceneApi.fillCaptionTimesFromScene(sceneResponse.hdCaptionModels, sceneResponse);
						}
					}
				}
				if (sceneResponse == null || !sceneResponse.isSuccessWithoutToast()) {
					errorMessage.append(activity.getString(R.string.download_new_story_fail) + "sceneId:" + sceneModel.sceneId);
					GyLog.e(errorMessage.toString());
					return -2;
				}
				for (HDCaptionModel captionModel : sceneResponse.hdCaptionModels) {
					if (isCancelled()) {
						return 3;
					}
					if (!TextUtils.isEmpty(captionModel.gramUrl)) {
						String filePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionModel.gramUrl);
						HttpUtils.getInstance().downloadFile(captionModel.gramUrl, filePath, grammarHandler, this);

					}
				}

				if (isCancelled()) {
					return 3;
				}
				// This second 10 KB per lesson has no share in totalSize, so downloadedSize can
				// exceed it; updateProgress clamps the displayed value.
				addDownloadedSize(10 * 1024);
				publishProgress();
			}

			// Scene mode saves the possibly refreshed lesson detail to the lesson cache, and
			// single-lesson mode caches word audio for the lesson instead.
			if (sceneModel != null) {
				LessonCacheManager.getInstance().saveLessonDetail(sceneModel.sceneId, itemModel);
			} else {
				WordMp3CacheManager.getInstance().cacheWordMp3(lessonInfoModel);
			}
		}

		return 1;
	}

	@Override
	public boolean isDownloadCancelled() {
		return isCancelled();
	}

	/**
	 * After a cancel, AsyncTask runs this instead of onPostExecute, whatever doInBackground
	 * returned. Reporting 3 here gives callers one result on either path.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		GyLog.d("DownloadLessonDataTask onCancelled() start ------------------------------------");
		showLoadingDialog(false);
		if (wordDbManager != null) {
			wordDbManager.closeDB();
		}
		if (resultCallback != null) {
			resultCallback.onResult(3);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {

		GyLog.d("DownloadLessonDataTask onPostExecute() start ------------------------------------");
		showLoadingDialog(false);
		if (wordDbManager != null) {
			wordDbManager.closeDB();
		}
		// A -2 gets a toast worded for lesson or scene mode; every result, including -2, still
		// reaches the callback.
		if (result == -2) {
			String title = sceneModel == null ? activity.getString(R.string.notify_load_lesson_error) : activity.getString(R.string.download_failed_);
			activity.showToast(title);
		}
		if (resultCallback != null) {
			resultCallback.onResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown on the UI thread before the background work starts.
		showLoadingDialog(true);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}

	/**
	 * A first value other than 1 (the -2 or 3 the handlers post) cancels the task. Calls with no
	 * values only redraw the dialog.
	 */
	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
		if (values != null && values.length > 0) {
			if (values[0] != 1) {
				cancel(true);
			}
		}
		updateProgress(totalSize, downloadedSize);
	}

	// 供 Handler 调用 publishProgress
	void postProgress(Integer... values) {
		// Values posted here come back on the UI thread through onProgressUpdate and
		// reportProgress.
		publishProgress(values);
	}

	/**
	 * Lite single-lesson mode uses the activity's own loading indicator. Otherwise any existing
	 * dialog is dismissed first so at most one is held, and a new one is built only when visible
	 * is true.
	 */
	private void showLoadingDialog(boolean visible) {
		if (sceneModel == null && AppConfig.liteMode) {
			activity.showLoading(visible);
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			if (visible) {
				String title = sceneModel != null ? activity.getString(R.string.downloading) : activity.getString(R.string.loading);
				String cancel = sceneModel != null ? activity.getString(R.string.cancel_download) : activity.getString(R.string.cancel_load);
				// A tap on the button and a cancel of the dialog both lead to cancelDownload.
				loadingDialog = DialogUtils.showSingleButtonDialog(activity, title, cancel, new CancelClickListener(this));
				loadingDialog.setOnCancelListener(new CancelDialogListener(this));
				// Shows the current counters at once; before doInBackground runs, both are 0.
				updateProgress(totalSize, downloadedSize);
			}
		}
	}
}
