/*
 * Downloads a song sheet in the background. It fetches the sheet's song list and caches it, then
 * for each song saves the mp3 and writes the caption list as JSON, stopping with -1 at the first
 * failure. Progress is counted in steps (one for the list, two per song) and passed to the
 * listener with the step total. On normal completion it shows a toast through the activity,
 * reports the code and drops the activity reference.
 */
package com.branelia.download;

import android.os.AsyncTask;

import com.branelia.AppEnvironment;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSongModel;
import com.branelia.network.response.MooerSongCaptionListResponse;
import com.branelia.network.response.MooerSongListResponse;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.io.File;

public class MooerSongDownloadTask extends AsyncTask<String, Integer, Integer> {
	private BaseFragmentActivity activity;
	private MooerDownloadListener listener;
	private int currentStep;
	private int totalSteps;
	private boolean cancelled = false;
	
	public MooerSongDownloadTask(BaseFragmentActivity activity, MooerDownloadListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... params) {		
		return downloadSongs(params);
	}
	
	/**
	 * Only params[0], the sheet id, is used; no input or a failed list request gives -1.
	 */
	protected Integer downloadSongs(String... params) {
		if (params == null || params.length == 0) {
			return -1;
		}
		String sheetId = params[0];
		MooerSongListResponse response = SongSheetApi.getSheetSongs(sheetId);
		if (response == null || response.list == null) {
			return -1;
		}

		//缓存歌单列表
		MooerCacheManager.getInstance().cacheSheetSongList(sheetId, response);

		// For example, 3 songs give 3 × 2 + 1 = 7 steps: step 1 for the list, then one step each
		// for every song's mp3 and captions, ending at 7.
		totalSteps = response.list.size() * 2 + 1;
		currentStep = 1;
		// The post-increment publishes 1 and leaves currentStep at 2 for the first song.
		publishProgress(currentStep++);
		
		for (int i = 0; i < response.list.size(); i++) {
			MooerSongModel song = response.list.get(i);
			GyLog.d("download song mp3:" + song.songId + ", " + song.filePath);
			//先下载MP3文件
			String songFile = CacheFileNames.getCacheFilePath(AppEnvironment.getSongDir(), song.filePath);
            // This passes no handler or listener, and the loop itself never checks isCancelled.
            if (!HttpUtils.getInstance().downloadFile(song.filePath, songFile, null, null)) {
                return -1;
            }
            publishProgress(currentStep++);
            
            //然后下载歌词zimu
            MooerSongCaptionListResponse captions = SongSheetApi.getSongCaptions(song.songId);
            if (captions == null) {
            	return -1;
            }
            // Kept where the player's caption request looks when the server can't be reached.
            FileUtils.writeFileText(new File(AppEnvironment.getJsonCacheDir(), "stu_getSongZimuList_v4" + song.songId), GsonHelper.toJson(captions));
			// The step is counted only after the caption JSON has been written.
			publishProgress(currentStep++);
		}
		
		return 1;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}
	
	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
		
		if (listener != null) {
			// values[0] is read without a check, which holds because every publishProgress call
			// here passes exactly one step.
			listener.onProgress(values[0], totalSteps);
		}
	}
	
	/**
	 * After a cancel, AsyncTask calls this instead of onPostExecute, so no toast or listener
	 * result follows.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancelled = true;
		activity = null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishDownload(result);
	}
	
	protected void finishDownload(Integer result) {
		super.onPostExecute(result);
		
		// The activity must still be set here; it is cleared after the toast and the listener
		// call.
		if (result == 1) {
			activity.showToast("下载完成");
		} else {
			activity.showToast("下载完成失败");
		}
		
		if (listener != null) {
			listener.onDownloadResult(result);
		}
		
		activity = null;
	}
}
