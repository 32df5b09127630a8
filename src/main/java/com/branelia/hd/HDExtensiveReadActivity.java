/*
 * Plays the extensive-reading video of the scene held by LessonCacheManager, with a seek bar,
 * play/pause button, optional language switch and captions. onCreate reads the cached scene
 * response and scene, then promptResume either shows a ReadHintDialog when a last watch time is
 * stored or calls setupPlayer straight away. setupPlayer wires the view listeners, leaves the
 * activity when the scene has no video URL, and starts or resumes playback. Back press writes
 * lastWatchPosition into the cached scene, and grantLessonAccess runs on back press and on
 * destroy. A Timer schedules a hide task for the bottom controls, and lifecycle callbacks cancel
 * it.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.service.MooerService;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.ReadHintDialog;
import com.branelia.widget.VideoActionCallback;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.Timer;
import java.util.TimerTask;

public class HDExtensiveReadActivity extends TtsBaseActivity implements
		VideoActionCallback {
	
	/**
	 * Package-private, so classes in com.branelia.hd can write it; onBackPressed copies it into
	 * the scene's lastWatchTime before caching the scene.
	 */
	int lastWatchPosition;

	@ResId(R.id.videoview)
	HDVideoView videoView;
	HDSceneInfoResponse sceneInfoResponse;
	HDSceneInfoModel sceneInfo;
	@ResId(R.id.back_btn)
	ImageView backButton;
	@ResId(R.id.progress)
	SeekBar seekBar;
	@ResId(R.id.duration)
	TextView durationText;
	@ResId(R.id.play_pause)
	private ImageView playPauseButton;
	@ResId(R.id.language_swap)
	ImageView languageSwapButton;
	/**
	 * With the default of 2, setupPlayer shows the extensive_en_ch image on a version 2 scene;
	 * only a value of 1 shows extensive_en.
	 */
	int languageMode = 2;
	
	
	@ResId(R.id.bottomlayout)
	RelativeLayout bottomLayout;
	
	int playbackPosition;
	
	// 控制层的定时隐藏
	private Timer controlsTimer;
	private TimerTask hideControlsTask;
	
	boolean isPaused = false;

	// 是否已显示购买页面
	boolean buyDialogShown = false;
	// 是否跳过存储最后播放时间
	boolean skipWatchSave = false;
	
	/**
	 * applyPlayMode maps 1 to showMask(true,false) and 2 to showMask(false,false); any other value
	 * changes nothing. onResume sets it back to 1.
	 */
	private int playMode = 1;

	boolean purchasePending = false;

	/**
	 * Needs the injected views and a non-null sceneInfoResponse, so it runs only after onCreate
	 * has injected and loaded the cache.
	 */
	final void setupPlayer() {
		// 定义进度条
		seekBar.setMax(sceneInfoResponse.hdSceneInfoModel.duration);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new ExtensiveReadSeekListener(this));
		// Starts the label at "0:00/" followed by the formatted total, e.g. "0:00/" plus the
		// formatted value of duration.
		durationText.setText(0 + ":" + "00"
				+ "/"
				+ TimeTextUtils
						.formatDuration(sceneInfoResponse.hdSceneInfoModel.duration));

		backButton.setOnClickListener(new ExtensiveReadBackClickListener(this));
		videoView.setOnVideoPauseListener(this);
		videoView.setOnClickListener(new ExtensiveReadToolbarToggleListener(this));

		// Only version 2 scenes get the language switch; for any other version the button is
		// hidden.
		if (sceneInfoResponse.hdSceneInfoModel.version == 2) {
			if (languageMode == 1) {
				languageSwapButton.setImageResource(R.drawable.extensive_en);
			} else {
				languageSwapButton.setImageResource(R.drawable.extensive_en_ch);
			}
			languageSwapButton
					.setOnClickListener(new ExtensiveReadLanguageToggleListener(this));
		} else {
			languageSwapButton.setVisibility(View.GONE);
		}

		playPauseButton.setOnClickListener(new ExtensiveReadPlayToggleListener(this));

		videoView.setOnVideoErrorListener(new ExtensiveReadCompletionListener(this));
		videoView.setOnVideoProgressListener(new ExtensiveReadProgressListener(this));
		videoView.setOnVideoCompleteListener(new ExtensiveReadPlayerCallback(this));

		// An empty or null URL ends the activity here, before captions are loaded or playback
		// starts.
		if (TextUtils.isEmpty(sceneInfoResponse.hdSceneInfoModel.getExReadUrl())) {
			showToast(R.string.story_cannot_watch);
			finish();
			return;
		} else {
			videoView.setVideoPath(
					sceneInfoResponse.hdSceneInfoModel.getExReadUrl(),
					sceneInfoResponse.hdSceneInfoModel.exReadSize, true);
		}

		if (sceneInfoResponse.hdSceneInfoModel.version == 2)
			setupCaptions();

		// A stored position of 0 plays from the start; any other value seeks there first through
		// resumePlayback.
		if (sceneInfoResponse.hdSceneInfoModel.lastWatchTime != 0)
			resumePlayback(sceneInfoResponse.hdSceneInfoModel.lastWatchTime);
		else
			this.startPlayback();
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	private void applyPlayMode(int playMode) {
		if (playMode == 1)
			this.videoView.showMask(true,false);
		else if (playMode == 2)
			this.videoView.showMask(false,false);
	}

	/**
	 * With a stored position the dialog handles the next step, so setupPlayer is only called
	 * directly when lastWatchTime is 0.
	 */
	private void promptResume() {
		if (sceneInfoResponse.hdSceneInfoModel.lastWatchTime != 0) {
			new ReadHintDialog(this, new ExtensiveReadConfirmListener(this)).show();
		} else {
			setupPlayer();
		}
	}

	/**
	 * Seeks before starting with startVideo(-1), then switches the button to the pause image.
	 */
	final void resumePlayback(int position) {
		videoView.seekTo(position);

		if (videoView != null) {
			this.videoView.startVideo(-1);
			playPauseButton.setImageResource(R.drawable.pause);
		}
	}

	private void setupCaptions() {
		SceneApi.fillCaptionTimesFromScene(
				sceneInfoResponse.hdCaptionModels, sceneInfoResponse);
		videoView.setCaptions(sceneInfoResponse.hdCaptionModels);
		videoView.setCaptionVisibility(true, false);
	}
	
	/**
	 * buyDialogShown keeps the purchase dialog to one showing per activity instance, although
	 * playback is paused on every call.
	 */
	final void pauseForPurchase(int pausedPosition) {
		purchasePending = true;
		pausePlayback();
		if (!buyDialogShown) {
			showBuyStoryDialog(sceneInfo,new ExtensiveReadUnlockListener(this));
			buyDialogShown = true;
		}
	}

	final void startPlayback() {
		if (videoView != null) {
			this.videoView.startVideo(-1);
			playPauseButton.setImageResource(R.drawable.pause);
		}
	}

	final void pausePlayback() {
		if (videoView != null) {
			videoView.pauseVideo();
			playPauseButton.setImageResource(R.drawable.extensive_play);
		}
	}

	/**
	 * Only when the scene's isInclude is 1: every lesson in the response gets isPay 1 and money 0,
	 * and the result code becomes 1000. The same values are written each time, so the call from
	 * both onBackPressed and onDestroy repeats the same change.
	 */
	final void grantLessonAccess() {
		if (sceneInfo.isInclude == 1) {
			for (HDLessonInfoModel lesson : sceneInfoResponse.hdLessonInfoModels) {
				lesson.isPay = 1;
				lesson.money = 0;
			}
			setResult(1000);
		}
	}

	/**
	 * Called through setOnVideoPauseListener(this), so a pause from the video view puts the play
	 * image back.
	 */
	@Override
	public void onVideoAction() {
		playPauseButton.setImageResource(R.drawable.extensive_play);
	}

	/**
	 * The position is saved to the scene cache only when skipWatchSave is false and a response was
	 * loaded.
	 */
	@Override
	public void onBackPressed() {
		grantLessonAccess();
		if (!skipWatchSave) {
			if (sceneInfoResponse != null) {
				sceneInfoResponse.hdSceneInfoModel.lastWatchTime = lastWatchPosition;
				SceneCacheManager.getInstance().cacheSceneInfo(sceneInfoResponse);
			} else
				super.onBackPressed();
		}
		super.onBackPressed();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hd_activity_extensiveread);

		Injector.inject(this);
		sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
		sceneInfo = LessonCacheManager.getInstance().getCurScene();
		// Runs after Injector.inject because setupPlayer, reached directly or through the dialog,
		// uses the injected views.
		promptResume();

		MooerService.start(HDExtensiveReadActivity.this);
		
		// The analytics event carries the scene title and is sent only when a current scene
		// exists.
		if(sceneInfo != null){
			GyAnalyseProxy.onEvent(HDExtensiveReadActivity.this, "StoryWatch",sceneInfo.title);
		}
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		grantLessonAccess();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Applies the current mask mode before pausing the video, and drops any pending hide so no
		// task runs while paused.
		applyPlayMode(playMode);
		videoView.pauseVideo();
		cancelControlsHide();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		setPlayMode(1);
		cancelControlsHide();
	}

	/**
	 * Cancelling first leaves at most one pending hide task; a new one is scheduled 5000 ms later
	 * only while bottomLayout is visible.
	 */
	final void scheduleControlsHide() {
		cancelControlsHide();

		if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
			hideControlsTask = new ExtensiveReadHideTask(this);

			controlsTimer = new Timer();
			controlsTimer.schedule(hideControlsTask, 5000L);
		}

	}

	/**
	 * Both references are cleared, so calling this again or with nothing scheduled does nothing.
	 */
	private void cancelControlsHide() {
		if (controlsTimer != null) {
			controlsTimer.cancel();
			controlsTimer = null;
		}
		if (hideControlsTask != null) {
			hideControlsTask.cancel();
			hideControlsTask = null;
		}
	}
}
