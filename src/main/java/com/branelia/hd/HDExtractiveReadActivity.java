/*
 * Runs a read-along screen that plays a lesson's video one caption at a time, records the user
 * speaking a line, scores each word and shows a star rating. onCreate reads the scene and lesson
 * from LessonCacheManager, and initLesson builds the caption list, wires the views and starts a
 * LessonDownloadTask; startPlayback then fills the caption views, registers the video callbacks
 * and picks the first caption through playCaption. While the video plays, onProgress tracks the
 * caption under the playhead and marks captions done, and onRecognizeResult stores word scores,
 * queues uploads and runs the star animations. All of these steps share currentCaption,
 * currentIndex, lastPosition and the isRecognizing and isUserSpeaking flags, which refreshControls
 * reads to enable or disable the buttons.
 */
package com.branelia.hd;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.adapter.CaptionDotAdapter;
import com.branelia.download.LessonDownloadTask;
import com.branelia.fragment.RecognizeBaseFragment;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDCaptionModel.WordScore;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.service.MooerService;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.upload.UploadAudioTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.upload.UploadVoiceStatTask;
import com.branelia.util.AnimHelper;
import com.branelia.util.DateUtils;
import com.branelia.util.FileUtils;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.SpeakScoreUtil;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.ExitDialog;
import com.branelia.widget.HDCaptionTextView;
import com.branelia.widget.HDHorListView;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.VideoActionCallback;
import com.branelia.widget.VideoCompletionCallback;
import com.branelia.widget.VideoPlaybackErrorCallback;
import com.branelia.widget.VideoProgressCallback;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The four video callback interfaces are served by this activity and registered on videoView in
 * startPlayback.
 */
public class HDExtractiveReadActivity extends RecognizeSpeechActivity implements VideoCompletionCallback, VideoPlaybackErrorCallback, VideoActionCallback, VideoProgressCallback {

	/**
	 * Fields marked with ResId are filled by Injector.inject in onCreate and are null until then.
	 */
	@ResId(R.id.videoview)
	HDVideoView videoView;
	
	@ResId(R.id.recording_info)
	private ImageView recordingInfo;
	
	@ResId(R.id.back_btn)
	ImageView backButton;

	@ResId(R.id.bottomlayout)
	private RelativeLayout bottomLayout;
	
	@ResId(R.id.play_pause)
	private ImageView playPauseButton;
	
	@ResId(R.id.hlv)
	private HDHorListView captionList;
	
	@ResId(R.id.captionpager)
	private RelativeLayout captionPager;
	/**
	 * Built in initCaptionView rather than injected, so it stays null until startPlayback runs.
	 */
	private HDCaptionTextView captionView;
	
	@ResId(R.id.follow_speak)
	ImageView followSpeakButton;
	
	@ResId(R.id.listen_self)
	private ImageView listenSelfButton;
	
	@ResId(R.id.score_img)
	private ImageView scoreImage;
	
	@ResId(R.id.voice_anim)
	private ImageView voiceAnimView;
	
	@ResId(R.id.resultlayout)
	RelativeLayout resultLayout;
	
	@ResId(R.id.blinkfollowdot)
	private ImageView blinkFollowDot;
	
	@ResId(R.id.longclickfollow)
	private ImageView longClickFollowView;
	
	@ResId(R.id.cancel_clickable_layout)
	LinearLayout cancelClickableLayout;
	
	@ResId(R.id.guide)
	ImageView guideView;
	
	/**
	 * Both drawables are taken in initViews from the injected image views; the casts throw if
	 * those views hold a drawable of another type.
	 */
	private AnimationDrawable voiceAnimDrawable, dotAnimDrawable;
	
	private CaptionDotAdapter captionAdapter;
	/**
	 * startPlayback appends one entry per caption to this list.
	 */
	private ArrayList<String> captionTexts = new ArrayList<String>();
	
	private HDSceneInfoResponse sceneInfoResponse;
	private HDSceneInfoModel sceneInfo;
	HDLessonInfoModel lessonInfo;
	/**
	 * currentIndex is the position of currentCaption in lessonInfo.hdCaptionModels; playCaption
	 * and setCurrentCaption keep the two in step.
	 */
	HDCaptionModel currentCaption;
	int currentIndex;

	private LessonDownloadTask lessonTask;
	private WordInitTask sceneTask;
	
	/**
	 * Set only for scenes whose version is not 1; otherwise both stay 0, so playCaption seeks to 0
	 * when no position was saved.
	 */
	private int rangeStartTime, rangeEndTime;
	
	/**
	 * isRecognizing is true while the recognition fragment is shown and isUserSpeaking is true
	 * while video or the user's own recording plays; refreshControls disables the mic and listen
	 * buttons while either flag is set.
	 */
	boolean isRecognizing = false, isUserSpeaking = false;
	private boolean allFinished = false;
	/**
	 * 1 means the finish image has not been shown yet; 2 makes showFinishImage do nothing.
	 */
	int finishState = 1;
	/**
	 * lastPosition holds the latest playback time in milliseconds, reported by onProgress and
	 * saved by saveProgress.
	 */
	int lastPosition, seekPending;
	
	// 统计数据
	int watchCount, repeatCount, listenCount, followCount;
	/**
	 * finishedCount is the number of captions already done when the lesson opened, and
	 * completedCount is the number newly marked done in this session; both go into the report sent
	 * from onDestroy.
	 */
	private int finishedCount, completedCount;
	/**
	 * Uptime in milliseconds at creation, sent with every audio upload.
	 */
	private long startUptime;
	
	boolean pendingFlag = false;
	
	/**
	 * applyPauseMode acts on 1 (mask shown) and 2 (mask hidden); any other value leaves the mask
	 * unchanged.
	 */
	private int pauseMode = 1; //0：仅暂停，不做任何操作， 1: 暂停后仅显示蒙层

	/**
	 * Ensures the guide preference is checked at most once per activity instance, on the first
	 * progress callback.
	 */
	private boolean guideShown = false;
	
	RecognizeBaseFragment recognizeFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_extractiveread);

		// Must run before initLesson, because initViews and the playback code use the injected
		// views.
		Injector.inject(this);
		MooerService.start(this);
		
		// The scene and lesson come from the shared cache; initLesson reads both without a null
		// check, so they must already be set.
		sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
		sceneInfo = LessonCacheManager.getInstance().getCurScene();
		lessonInfo = LessonCacheManager.getInstance().getCurLessonDetail();

		initLesson();
		
		StatReporter.getInstance().reportPageChange(this, StatParams.otherValue, LessonCacheManager.getInstance().getPathLevel3());
		// Taken after initLesson so the upload timestamp starts once the screen is set up.
		startUptime = SystemClock.uptimeMillis();

		//统计手动录音
		if(sceneInfo != null && lessonInfo != null) {
			GyAnalyseProxy.onEvent(this, "StorySpeak", sceneInfo.title + "-" + lessonInfo.title);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pending loads are cancelled before the word statistics are queued for upload and the
		// sound effects are released.
		cancelTask(lessonTask);
		cancelTask(sceneTask);
		uploadVoiceStats();
		SoundEffectManager.getInstance(this).destroy();
		
		// All counters are sent as strings, together with the lesson's total caption count.
		StatReporter.getInstance().reportKvEvent(this, LessonCacheManager.getInstance().getPathLevel4(), "" + watchCount, "" + repeatCount + "", "" + listenCount,
				"" + followCount, "" + lessonInfo.hdCaptionModels.size(), "" + finishedCount, "" + completedCount);
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The mask is applied before pausing so the paused frame is covered according to
		// pauseMode.
		super.onPause();
		applyPauseMode(pauseMode);
		pauseVideo();
	}
	
	/**
	 * 应用完成状态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume resets the mode to 1, so the next onPause shows the mask unless
		// setPauseMode is called again.
		setPauseMode(1);
		
		// 完成模式
		if (AppConfig.DEBUG) {
			// In debug builds the finish icon and image are forced and finishState is set to 2, so
			// later showFinishImage calls skip.
			backButton.setImageResource(R.drawable.follow_finish);
			showFinishImage();
			finishState = 2;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Progress is written into lessonInfo first, so the cache save that follows includes the
		// current position and caption index.
		saveProgress();
		
		LessonCacheManager.getInstance().saveCacheData();
	}
	
	// ////// video控制 /////////
	
	private void initLesson() {
		// Version 2 scenes keep captions on the scene; when the lesson has none yet, it takes the
		// scene video and builds its own list from the scene captions that fall inside the
		// lesson's start and end times.
		if (sceneInfo.version == 2 && lessonInfo.hdCaptionModels.size() == 0) {
			lessonInfo.videoPath = sceneInfo.videoUrl;
			lessonInfo.videoSize = sceneInfo.exReadSize;
			lessonInfo.startTimeV2 = DateUtils.parseDurationMillis(lessonInfo.startTimeStr, 25);
			lessonInfo.endTimeV2 = DateUtils.parseDurationMillis(lessonInfo.endTimeStr, 25);
			// Caption times must be filled before the range filter below reads startTime and
			// endTime.
			prepareCaptionData();
			lessonInfo.hdCaptionModels = new ArrayList<HDCaptionModel>();
			// Captions are numbered from 1, so index - 1 equals the list position that
			// setCurrentCaption relies on.
			int index = 1;
			for (HDCaptionModel capModel : sceneInfoResponse.hdCaptionModels) {
				// Only captions lying wholly inside the range are kept; with a range of 10000 to
				// 20000 ms, a caption from 12000 to 15000 is kept, while ones from 9000 to 11000
				// or 18000 to 21000 are dropped.
				if (capModel.startTime >= lessonInfo.startTimeV2 && capModel.endTime <= lessonInfo.endTimeV2) {
					capModel.index = index++;
					lessonInfo.hdCaptionModels.add(capModel);
				}
			}
			// Once saved, the list is no longer empty, so reopening the lesson skips this rebuild.
			LessonCacheManager.getInstance().saveCacheData();
		}
		
		// Recounted from endFlag on every open, so it reflects progress stored in the cache.
		finishedCount = 0;
		for (HDCaptionModel cm : lessonInfo.hdCaptionModels) {
			if (cm.endFlag) finishedCount ++;
		}
		
		// initTimeRange below replaces this with the range start for any scene version other than
		// 1, so only version 1 resumes from the saved position here.
		this.lastPosition = lessonInfo.lastWatchPosition;
		
		initTimeRange();
		
		initViews();
		
		loadLessonDetail();
		
		LessonCacheManager.getInstance().setCurLessonDetail(lessonInfo);
	}
	
	/**
	 * Fills the time fields of the scene's caption models in place from the scene response.
	 */
	private void prepareCaptionData() {
		SceneApi.fillCaptionTimesFromScene(sceneInfoResponse.hdCaptionModels, sceneInfoResponse);
	}
	
	private void initTimeRange() {
		// Any version other than 1 plays only the lesson's sub-range of the shared scene video.
		if (sceneInfo.version != 1) {
			this.rangeStartTime = lessonInfo.startTimeV2;
			this.rangeEndTime = lessonInfo.endTimeV2;
			this.lastPosition = rangeStartTime;
		}
	}
	
	private void initViews() {

		// The shared instance is obtained here, before onRecognizeResult calls playSound;
		// onDestroy calls destroy on it.
		SoundEffectManager.getInstance(this);
		
		// Stays hidden until onProgress reports playback, unless the first-run guide stops it
		// first.
		bottomLayout.setVisibility(View.GONE);
		voiceAnimDrawable = (AnimationDrawable)this.voiceAnimView.getDrawable();
		dotAnimDrawable = (AnimationDrawable)blinkFollowDot.getDrawable();
		
		backButton.setOnClickListener(new ExtractiveReadFinishClickListener(this));
		
		playPauseButton.setOnClickListener(new ExtractiveReadNextListener(this));
		
		followSpeakButton.setOnClickListener(new ExtractiveReadPlayListener(this));
		
		listenSelfButton.setOnClickListener(new ExtractiveReadRetryListener(this));
		
		// Captions are added to the adapter only in startPlayback, once the lesson has loaded.
		captionAdapter = new CaptionDotAdapter(this);
		captionList.setCircleCounts(10);
		captionList.setAdapter(captionAdapter);
		captionAdapter.setParentView(captionList);
		captionList.setOnItemClickListener(new ExtractiveReadItemClickListener(this));
	}
	
	/**
	 * 开始播放视频
	 */
	final void startPlayback() {
		// Fills the caption text and adapter, registers the callbacks, loads the video and then
		// picks the starting caption; with an empty video path it shows a toast and finishes
		// before any captions reach the video view.
		this.videoView.showMask(true, false);
		for (HDCaptionModel model : lessonInfo.hdCaptionModels) {
			captionTexts.add(model.getContent());
		}
		
		initCaptionView();
		
		// 字幕列表
		captionAdapter.getCaptions().addAll(lessonInfo.hdCaptionModels);
		// currentIndex is still 0 here unless an earlier playCaption call set it.
		captionAdapter.setSelectedIndex(currentIndex);
		captionAdapter.notifyDataSetChanged();

		videoView.setOnVideoErrorListener(this);
		videoView.setOnVideoProgressListener(this);
		videoView.setOnVideoCompleteListener(this);
		videoView.setOnVideoPauseListener(this);
		// The video is loaded only when a path exists.
		if (!TextUtils.isEmpty(lessonInfo.videoPath)) {
			videoView.setVideoPath(lessonInfo.videoPath, lessonInfo.videoSize, true);
		}
		else {
			showToast(R.string.lesson_cannot_watch);
			finish();
			return;
		}
		videoView.setCaptions(lessonInfo.hdCaptionModels);
		// The video view's own caption display is turned off; captions are shown in captionView
		// instead.
		videoView.setCaptionVisibility(false, false);
		
		// This tests the saved position in lessonInfo, not lastPosition, which initTimeRange may
		// already have replaced with the range start.
		if(lessonInfo.lastWatchPosition != 0) {
		    //获取到第一个未完成的句子
            boolean isFirst = true;
		    // Resumes at the first caption not yet done; if every caption is done, isFirst stays
		    // true and playback falls back to the default start.
		    for (HDCaptionModel model : lessonInfo.hdCaptionModels) {
                if(!model.endFlag) {
                    isFirst = false;
                    currentIndex = lessonInfo.hdCaptionModels.indexOf(model);
                    playCaption(model, 0);
                    break;
                }
            }
            if(isFirst) {
                playCaption(null, 0);
            }
		} else {
		    // 默认按照第一句进行播放
	        playCaption(null, 0);
		}
		
	}
	
	private void initCaptionView() {
		// Gaps are scaled by the screen's maximum scale, while text size and colour come straight
		// from resources.
		float captionSize = getResources().getDimension(R.dimen.text_size_20);
		int captionColor = getResources().getColor(R.color.white);
		float captionGapX = getResources().getDimension(R.dimen.px_15) * ScreenScaleUtils.getMaxScale();
		float captionGapY = getResources().getDimension(R.dimen.px_4) * ScreenScaleUtils.getMaxScale();
		
		captionView = new HDCaptionTextView(this);
		captionView.setCaptionSize(captionSize);
		captionView.setCaptionColor(captionColor);
		captionView.setCaptionWordGap(captionGapX);
		captionView.setCaptionLineGap(captionGapY);
		captionView.setFocusUnderLineColor(0xFFFFFFFF);
		captionView.setCaptionTextClicker(new ExtractiveReadSubmitListener(this));
		
		// Clears the pager so that each call leaves exactly one caption view in it.
		captionPager.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		captionPager.addView(captionView, params);
	}
	
	/**
	 * 上传词语的测评结果
	 */
	private void uploadVoiceStats() {
		// Queues an upload only when the cache holds a non-empty stats string; otherwise nothing
		// is sent.
		String json = LessonCacheManager.getInstance().getWordVoiceStatMapStr();
		if(!TextUtils.isEmpty(json)) {
			UploadVoiceStatTask task = new UploadVoiceStatTask(json);
			UploadTaskManager.getInstance().addTask(task);
		}
	}
	
	/**
	 * 清除缓存
	 */
	final void clearLessonCache() {
		// Clears the cached lesson data for this scene and lesson.
		LessonCacheManager.getInstance().clearLessonDetail(sceneInfo.sceneId, lessonInfo);
	}
	
	/**
	 * 加载回放数据
	 */
	private void loadLessonDetail() {
		// The mask is shown while loading; any earlier download task is cancelled so only one runs
		// at a time.
		this.videoView.showMask(true, false);
		cancelTask(lessonTask);
		lessonTask = new LessonDownloadTask(this, sceneInfo.version, lessonInfo, new LessonLoadListener(this));
		lessonTask.execute();
	}
	
	/**
	 * Like loadLessonDetail: cancels any running scene task before starting a new one.
	 */
	final void loadSceneInfo() {
		cancelTask(sceneTask);
		sceneTask = new WordInitTask(this);
		sceneTask.execute();
	}
	
	/**
	 * 暂停视频
	 */
	final void pauseVideo() {
		// Also swaps the button icon to play, so the icon reflects a paused state even if no video
		// was loaded.
		if (videoView != null) {
			videoView.pauseVideo();
			playPauseButton.setImageResource(R.drawable.extractive_play);
		}
	}
	
	/**
	 * Chooses a start point and a stop time, then starts playback: a non-null nextCModel jumps to
	 * that caption, null continues from the current caption, and flag 1 stops at the current
	 * caption's end instead of at the next speak line.
	 */
	void playCaption(HDCaptionModel nextCModel, int flag) {
		GyLog.d(getClass().getSimpleName(), "playVideo(" + nextCModel + ", " + flag + ")");

		int curPlayTime = -1;
		int captionSize = lessonInfo.hdCaptionModels.size();
		int urlIndex = 0;
		
		// For version 2, a target at list position 0 seeks to the range start; the seeks further
		// down in this call come after it.
		if(sceneInfo.version == 2 && nextCModel != null ) {
			if(lessonInfo.hdCaptionModels.indexOf(nextCModel) == 0 ) {
				videoView.seekTo(rangeStartTime);
			}
		}
			
		// Base seek: the saved position, or the range start when nothing was saved.
		if (lastPosition == 0) {
			videoView.seekTo(rangeStartTime);
		}
		else {
			videoView.seekTo(lastPosition);
		}
		
		// With an explicit target, the seek goes to its start and urlIndex is found by matching
		// the index field, not by identity.
		if (nextCModel != null) {
			currentCaption = nextCModel;
			videoView.seekTo(currentCaption.startTime);
			for (int i = 0; i < captionSize; i++) {
				HDCaptionModel model = lessonInfo.hdCaptionModels.get(i);
				if (model.index == currentCaption.index) {
					urlIndex = lessonInfo.hdCaptionModels.indexOf(model);
					break;
				}
			}
		}
		else {
			// With no current caption, urlIndex stays 0 and the fallback at the end selects the
			// first caption.
			if (currentCaption != null) {
				//判断当前的位置
				for (int i = 0; i < captionSize; i++) {
					HDCaptionModel model = lessonInfo.hdCaptionModels.get(i);
					if (model.index == currentCaption.index) {
						urlIndex = lessonInfo.hdCaptionModels.indexOf(model);
						break;
					}
				}
				//判断是否再字幕的最后
				boolean shouldEnd = videoView.getCurPlayTime() >= currentCaption.endTime - 200;
				
				// 跟读句已播到末尾且已完成时，跳到下一句
				if(currentCaption.isSpeakLine() && shouldEnd && currentCaption.endFlag && urlIndex < captionSize - 1) {
					// shouldEnd is true within 200 ms before the caption's end; with endTime 5000,
					// a play time of 4850 counts (4850 >= 4800), so a finished speak line that is
					// not the last one moves the seek to the next caption's start.
					urlIndex += 1;
					this.videoView.seekTo(lessonInfo.hdCaptionModels.get(urlIndex).startTime);
				}
				// 跟读句播到末尾但未完成，或已是最后一句时，重播当前句
				else if(currentCaption.isSpeakLine() && shouldEnd && !currentCaption.endFlag || urlIndex == captionSize - 1) {
                    this.videoView.seekTo(currentCaption.startTime);
                }
			}
		}
		
		// The stop time is the end of the first speak line at or after urlIndex; with speak lines
		// only at positions 2 and 5 and urlIndex 3, it is the end time of position 5.
		for (int i = urlIndex; i < captionSize; i++) {
			HDCaptionModel model = lessonInfo.hdCaptionModels.get(i);
			if (model.isSpeakLine()) {
				curPlayTime = model.endTime;
				break;
			}
		}

		// Version 2 with no speak line left plays to the range end; for version 1 the stop time
		// stays at -1.
		if (sceneInfo.version == 2 && curPlayTime == -1) {
			curPlayTime = rangeEndTime;
		}
		
		if (this.videoView != null) {
			// Falls back to the first caption; with an empty caption list, get(0) throws.
			if (currentCaption == null) {
				currentCaption = lessonInfo.hdCaptionModels.get(0);
				currentIndex = 0;
			}
			
			int playTime = 0;
			if(flag == 1) {
				playTime = currentCaption.endTime;
			} else {
				playTime = curPlayTime;
			}
			
			// The computed stop time is handed to the video view, and playback starts from the
			// last seek.
			videoView.startVideo(playTime);
            // currentCaption is unchanged when urlIndex moved to the next caption, so the index
            // still names the old caption until onProgress switches it through setCurrentCaption.
            currentIndex = lessonInfo.hdCaptionModels.indexOf(currentCaption);
        	// Marks video playback as active so refreshControls disables recording and listening
        	// until onVideoAction clears the flag.
        	isUserSpeaking = true;
			playPauseButton.setImageResource(R.drawable.extractive_pause);
			refreshCaptionView(currentCaption);
		}
		seekPending = 0;
	}
	
	/**
	 * 刷新字幕显示，同时更新所有状态
	 */
	private void refreshCaptionView(HDCaptionModel caption) {

		// 更新完成状态
		updateFinishState();
		
		// 刷新按钮状态
		refreshControls();
		
		// 显示字幕
		showCaption(currentIndex);
		
		// refreshCaptionView works from currentIndex rather than its parameter, so callers must
		// set currentIndex first; the adapter highlight and list scroll follow that index.
		captionAdapter.setSelectedIndex(currentIndex);
		captionAdapter.notifyDataSetChanged();
		captionList.setSelection(currentIndex);
	}
	
	private void resetStars(ArrayList<ImageView> list) {
		// Sets every star to the empty image before the burst animation fills them.
		for (int i = 0; i < list.size(); i++) {
			ImageView imgView = list.get(i);
			imgView.setImageResource(R.drawable.lose_star);
		}
	}
	
	private void setVoiceAnimVisible(boolean visible) {
		// Starting the drawable when shown and stopping it only if running keeps the frame
		// animation tied to visibility.
		if (visible) {
			voiceAnimView.setVisibility(View.VISIBLE);
			voiceAnimDrawable.start();
		}
		else {
			voiceAnimView.setVisibility(View.GONE);
		
			if (voiceAnimDrawable.isRunning()) {
				voiceAnimDrawable.stop();
			}
		}
	}
	
	private synchronized void showCaption(int index) {
		// Text is laid out to a width of px_770, and stored word scores, when present from an
		// earlier recognition, recolour the words.
		HDCaptionModel caption = lessonInfo.hdCaptionModels.get(index);
		String text = caption.getContent();
		captionView.setCaptionText(text, (int)getResources().getDimension(R.dimen.px_770), false);
		if(caption.wordScores != null && caption.wordScores.size() > 0) {
			captionView.setMultiColor(caption.wordScores);
		}
	}
	
	private void setBlinkDotVisible(boolean visible) {
		if (visible) {
			blinkFollowDot.setVisibility(View.VISIBLE);
			dotAnimDrawable.start();
		}
		else {
			blinkFollowDot.setVisibility(View.GONE);
			if (dotAnimDrawable.isRunning()) {
				dotAnimDrawable.stop();
			}
		}
	}
	
	/**
	 * 设置暂停模式
	 */
	private void applyPauseMode(int pauseMode) {
		// Called from onPause with the current pauseMode.
		if (pauseMode == 1) {
			videoView.showMask(true, false);
		}
		else if (pauseMode == 2) {
			videoView.showMask(false, false);
		}
	}
	
	//////////////////////////////////////////////////////
	void playStarAnimation(View scoreView, int playType) {
		// Pops the view from 0.5 to 1.2 to 1.0 scale, holds for 500 ms, then moves and shrinks it
		// onto a target; the listener gets playType when the set ends.
		if (scoreView == null) {
			return;
		}

		// 先放大后缩小的跳动动画
		ObjectAnimator scoreAnimX = ObjectAnimator.ofFloat(scoreView, "scaleX", 0.5f, 1.2f, 1.0f);
		ObjectAnimator scoreAnimY = ObjectAnimator.ofFloat(scoreView, "scaleY", 0.5f, 1.2f, 1.0f);
		scoreAnimX.setDuration(1000);
		scoreAnimY.setDuration(1000);

		// 再设置一段静止动画，持续0.5s
		ObjectAnimator runAnimX = ObjectAnimator.ofFloat(scoreView, "scaleX", 1.0f, 1.0f);
		ObjectAnimator runAnimY = ObjectAnimator.ofFloat(scoreView, "scaleY", 1.0f, 1.0f);
		runAnimX.setDuration(500);
		runAnimY.setDuration(500);

		// 再设置一段移动动画
		float paddingX = 0, paddingY = 0;
		// Types 1 and 3 fly to scoreImage and type 2 to the back button; any other type keeps 0
		// offsets and stays in place.
		if (playType == 1 || playType == 3) {
			paddingX = -getStarOffsetX(1);
			paddingY = -getStarOffsetY(1);
		}
		else if (playType == 2) {
			paddingX = -getStarOffsetX(2);
			paddingY = -getStarOffsetY(2);
		}
		ObjectAnimator moveAnimX = ObjectAnimator.ofFloat(scoreView, "translationX", scoreView.getTranslationX(), paddingX);
		ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(scoreView, "translationY", scoreView.getTranslationY(), paddingY);
		moveAnimX.setDuration(1000);
		moveAnimY.setDuration(1000);

		// 再设置一段缩放动画
		float scale = 1.0f;
		// Type 1 shrinks to 0.28 and all other types to 0.4.
		if (playType == 1) {
			scale = 0.28f;
		}
		else {
			scale = 0.4f;
		}
		ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(scoreView, "scaleX", 1.0f, scale);
		ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(scoreView, "scaleY", 1.0f, scale);
		scaleAnimX.setDuration(1000);
		scaleAnimY.setDuration(1000);

		// 设置动画集
		AnimatorSet animatorSet = new AnimatorSet();

		// Types other than 3 run pop (1000 ms), hold (500 ms) and then move plus shrink (500 ms),
		// 2000 ms in all; type 3 runs only the move plus shrink at 1000 ms.
		if (playType != 3) {
			moveAnimX.setDuration(500);
			moveAnimY.setDuration(500);
			scaleAnimX.setDuration(500);
			scaleAnimY.setDuration(500);
			
			animatorSet.play(scoreAnimX).with(scoreAnimY);
			animatorSet.play(runAnimX).with(runAnimY).after(scoreAnimX);
			animatorSet.play(moveAnimX).with(moveAnimY).with(scaleAnimX).with(scaleAnimY).after(runAnimX);
		}
		else {
			animatorSet.play(moveAnimX).with(moveAnimY).with(scaleAnimX).with(scaleAnimY);
		}
		// 开始执行动画
		animatorSet.start();

		// The listener is added after start; it still receives the end event because the set runs
		// asynchronously.
		animatorSet.addListener(new ExtractiveReadAnimEndListener(this, playType));
	}

	/**
	 * Gives the distance from the target's horizontal centre to the screen centre; with a width of
	 * 1080 and scoreImage at x 900 and 100 wide, it is 540 - 900 - 50 = -410, and
	 * playStarAnimation negates it to +410.
	 */
	private int getStarOffsetX(int idx) {
		int screenWidth = AppEnvironmentUtils.getScreenWidth(this);

		int[] loc = new int[2];
		int offset = 0;
		if(idx == 1) {
			scoreImage.getLocationOnScreen(loc);
			offset = screenWidth / 2 - loc[0] - scoreImage.getWidth() / 2;
		} else if(idx == 2) {
			backButton.getLocationOnScreen(loc);
			offset = screenWidth / 2 - loc[0] - backButton.getWidth() / 2;
		}
		return offset;
	}

	/**
	 * Same as getStarOffsetX on the vertical axis, using the target's top position and height.
	 */
	private int getStarOffsetY(int idx) {
		int offset = 0;
		int screenHeight = AppEnvironmentUtils.getScreenHeight(this);

		int[] loc = new int[2];
		if(idx == 1) {
			scoreImage.getLocationOnScreen(loc);
			offset = screenHeight / 2 - loc[1] - scoreImage.getHeight() / 2;
		} else if(idx == 2) {
			backButton.getLocationOnScreen(loc);
			offset = screenHeight / 2 - loc[1] - backButton.getHeight() / 2;
		}
		return offset;
	}

	/**
	 * Animates the layout margins of the star layout, then hands the star list and the level to
	 * the listener.
	 */
	private void showStarBurst(View scoreView, ArrayList<ImageView> list, int position) {
		if (scoreView == null) {
			return;
		}
		AnimHelper.animateLayoutMargins(scoreView, 0, (int)getResources().getDimension(R.dimen.px_680), 0, (int)getResources().getDimension(R.dimen.px_128), 0, 0, 0, 0, new ExtractiveReadStarAnimListener(this, position, list));
	}
	
	/**
	 * Inflates five stars, clears them to empty and puts the layout into resultLayout, replacing
	 * any previous result before the burst animation starts.
	 */
	private void showStarResult(int level) {
		View starLayout = LayoutInflaterUtils.inflate(this, R.layout.extractread_star_layout);
		ArrayList<ImageView> list = new ArrayList<ImageView>();
		ImageView star1 = (ImageView) starLayout.findViewById(R.id.star1);
		ImageView star2 = (ImageView) starLayout.findViewById(R.id.star2);
		ImageView star3 = (ImageView) starLayout.findViewById(R.id.star3);
		ImageView star4 = (ImageView) starLayout.findViewById(R.id.star4);
		ImageView star5 = (ImageView) starLayout.findViewById(R.id.star5);
		list.add(star1);
		list.add(star2);
		list.add(star3);
		list.add(star4);
		list.add(star5);
		
		resetStars(list);
		
		resultLayout.removeAllViews();
		resultLayout.addView(starLayout);
		
		showStarBurst(starLayout, list, level);
	}
	
	// ////// video 控制结束 /////////
	
	// // video 播放回调 /////

	@Override
	public void onPlaybackError(MediaPlayer mp, int what, int extra) {
		// Any playback error only pauses the video; the lesson stays open.
		GyLog.e("onVideoError" + what);
		pauseVideo();
	}

	@Override
	public void onProgress(int currentPosition) {
		// Each tick records the position, shows the first-run guide once, enforces the range end,
		// marks the current caption done near its end and switches captions as the playhead
		// crosses their starts.
		lastPosition = currentPosition;
		
		// When the stored flag is still true, the guide pauses playback, clears the flag and
		// returns before the bottom controls appear.
		if(!guideShown) {
			guideShown = true;
			if(SharedPreferencesUtils.getBoolean("show_extrative_guide", true)) {
				pauseVideo();
				SharedPreferencesUtils.putBoolean("show_extrative_guide", false);
				guideView.setVisibility(View.VISIBLE);
				ImageProxy.displayResImage(guideView, R.drawable.guide_extrative, false);
				guideView.setOnClickListener(new ExtractiveReadCloseClickListener(this));
				return;
			}
		}
		bottomLayout.setVisibility(View.VISIBLE);
		
		// For version 2, reaching the range end pauses playback instead of running on into the
		// rest of the scene video.
		if (sceneInfo.version == 2 && currentPosition >= rangeEndTime) {
			pauseVideo();
		}
		else {
			// Only captions with followStatus 0 are completed by playback alone.
			if (currentCaption != null && !currentCaption.endFlag && currentCaption.followStatus == 0) {
				// Within 200 ms either side of the end counts, so with endTime 8000 any tick from
				// 7800 to 8200 marks the caption done.
				if (Math.abs(lastPosition - currentCaption.endTime) <= 200) {
					if (!currentCaption.endFlag) {
						completedCount ++;
					}
					currentCaption.endFlag = true;
					captionAdapter.notifyDataSetChanged();
				}
			}
			
			// findCaptionAt returns list elements, so this identity test detects a crossing into
			// another caption.
			if (currentCaption != findCaptionAt(currentPosition)) {
				setCurrentCaption(findCaptionAt(currentPosition));
			}
		}
	}
	
	@Override
	public void onSpeechResult(int resultCode, Intent data) {
		// After a recognition, the fragment is removed and the controls are restored before the
		// superclass processes the result.
		if (isRecognizing) {
			hideRecognizeSpeechPage(true);
			ViewEffectUtils.clearGreyFilter(followSpeakButton);
			cancelClickableLayout.setVisibility(View.GONE);
		}
		super.onSpeechResult(resultCode, data);
	}
	
	public void setCurrentCaption(HDCaptionModel caption) {
		// Does nothing while no caption is current, and derives the list position from the 1-based
		// index field.
		if (currentCaption != null) {
			this.currentCaption = caption;
			this.currentIndex = currentCaption.index - 1;
			
			refreshCaptionView(currentCaption);
		}
	}

	@Override
	public void onVideoAction() {
		// Clearing isUserSpeaking re-enables the mic and listen buttons through refreshControls.
		GyLog.d("onVideoPause");
		isUserSpeaking = false;
		
		updateFinishState();
		
		playPauseButton.setImageResource(R.drawable.extractive_play);
		refreshControls();
	}

	@Override
	public void onVideoCompleted() {
		// End of media pauses and updates the finish state, which may show the finish image.
		GyLog.d("onVideoComplete" + lastPosition + "-----"+ rangeEndTime);
		pauseVideo();
		
		updateFinishState();
	}

	@Override
	protected void onRecognizeResult(Map<String, String> earResult) {
		GyLog.d("onRecognizeResult:");
		
		// The items entry must be present; a missing entry throws on toString.
		String jsonStr = earResult.get("items").toString();
		ArrayList<WordScore> wordScoreList = SpeakScoreUtil.parseRecognizeResult(jsonStr);
		

        if (currentCaption != null) {
        	// The raw result is kept on the caption with spaces replaced by '|'.
        	currentCaption.resultStr = jsonStr.trim().replace(" ", "|");
        	
        	// Applies the scores to the caption; speakLevel and speakAverWordScore are read from
        	// the caption further down.
        	SpeakScoreUtil.applyWordScores(currentCaption, wordScoreList);

        	if(captionView!=null){
        		captionView.setMultiColor(wordScoreList);
        	}

        	// completedCount rises only the first time a caption becomes done.
        	if (!currentCaption.endFlag) {
				completedCount ++;
			}
			currentCaption.endFlag = true;
			
			captionAdapter.notifyDataSetChanged();
			
			//词语测评结果上传
        	StringBuffer sb = new StringBuffer();
        	// Each word is encoded as word:levelOrdinal:score joined by '|', for example
        	// "hello:2:85|world:1:60".
        	for(WordScore ws : wordScoreList) {
        		if(sb.length()>0) sb.append("|");
        		sb.append(ws.word).append(":").append(ws.level.ordinal()).append(":").append(ws.score);
        	}
    	
        	// The upload carries the session start time, the scene and lesson ids, the caption
        	// text and index, the average score and the encoded words.
        	UploadAudioTask audioUpTask = new UploadAudioTask(startUptime, sceneInfo.sceneId, lessonInfo.lessonId, currentCaption.getContent(), currentCaption.index, currentCaption.speakAverWordScore + "", sb.toString());
        	UploadTaskManager.getInstance().addTask(audioUpTask);
        	
        	// Levels above 2 play sound 1002; lower levels play 1001.
        	if (currentCaption.speakLevel > 2) {
        		SoundEffectManager.getInstance(this).playSound(1002);
        	}
        	else {
        		SoundEffectManager.getInstance(this).playSound(1001);
        	}
        
        	// The star animation uses the level just computed.
        	showStarResult(currentCaption.speakLevel);
        	
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// In debug builds, all captions are marked done and speak lines get a fixed score, so the
		// finish path can be reached.
		if(AppConfig.DEBUG){
			for (HDCaptionModel model : lessonInfo.hdCaptionModels) {
				if (model.isSpeakLine()) {
					model.speakAverWordScore = 0.3f;
				}
				model.endFlag = true;
			}
		}
		
		// allFinished only latches to true; nothing in this file resets it.
		if(allFinished == false && lessonInfo.getFinishCount() == lessonInfo.hdCaptionModels.size()) {
			allFinished = true;
		}
		
		// With 8 captions and 5 done, the dialog is given 3 remaining, and the video is paused
		// behind it.
		if (!allFinished) {
			ExitDialog exitDialog = new ExitDialog(this, lessonInfo.hdCaptionModels.size() - lessonInfo.getFinishCount(), new ExtractiveReadCaptionListener(this));
			exitDialog.show();
			pauseVideo();
		}
		else {
			// Request 1001 opens the finish screen; onActivityResult closes this screen when it
			// returns result 1001.
			startActivityForResult(new Intent(this, HDReadFinishActivity.class), 1001);
			videoView.showMask(true, false);
		}
	}
	
	/**
	 * Latches allFinished once every caption is done, then refreshes the star image and the
	 * lesson-finish display.
	 */
	final void updateFinishState() {
		if(lessonInfo.getFinishCount() == lessonInfo.hdCaptionModels.size()) {
			allFinished = true;
		}
		
		updateStarState();
	}
	
	/**
	 * The score image is shown only for a caption with followStatus 1 and a speakLevel other than
	 * -1; levels outside 1 to 5 keep the image shown with its previous picture.
	 */
	private void updateStarState() {
		if (currentCaption != null && currentCaption.followStatus == 1) {
			if(currentCaption.speakLevel != -1) {
				scoreImage.setVisibility(View.VISIBLE);
				resultLayout.removeAllViews();
				// 设置评分
				switch (currentCaption.speakLevel) {
				case 1:
					scoreImage.setImageResource(R.drawable.one_star);
					break;
				case 2:
					scoreImage.setImageResource(R.drawable.two_star);
					break;
				case 3:
					scoreImage.setImageResource(R.drawable.three_star);
					break;
				case 4:
					scoreImage.setImageResource(R.drawable.four_star);
					break;
				case 5:
					scoreImage.setImageResource(R.drawable.five_star);
					break;
				}
			}else{
				scoreImage.setVisibility(View.INVISIBLE);
			}
		}else{
			scoreImage.setVisibility(View.INVISIBLE);
		}
		

		// Sets the finish time each time this runs while the lesson is finished, but the finish
		// image appears only once because finishState becomes 2.
		if (lessonInfo.isFinish()) {
			// 完成
			lessonInfo.finishTime = DateUtils.currentDate();
			
			// 显示完成图片
			showFinishImage();
			finishState = 2;
		}
	}
	
	/**
	 * Shows the large finish image once, replacing the result layout's content immediately.
	 */
	private void showFinishImage() {
		if (finishState != 2) {
			int delay = 0;
			// When a star result was on screen, the flash runnable waits 2000 ms before it starts.
			if (resultLayout.getChildCount() > 0) {
				delay = 2000;
			}
	
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.follow_finish_big);
			resultLayout.removeAllViews();
			resultLayout.addView(imageView);

			BraneliaApp.getHandler().postDelayed(new ExtractiveReadFlashRunnable(this, imageView), delay);
		}
	}
	
	//////// 按钮控制 /////////////
	// 控制播放按钮的可用状态
	final void refreshControls() {
		// 自己的声音是否可以播放
		if (FileUtils.fileExists(AppEnvironment.getPcmRecordVoicePath(sceneInfo.sceneId, lessonInfo.lessonId, currentCaption.index))) {
			// Expects currentCaption to be set, because its index is read for the recording path;
			// listening is enabled only when a recording file exists and neither flag is set.
			listenSelfButton.setImageResource(isRecognizing || isUserSpeaking ? R.drawable.listen_self_nonactivated : R.drawable.listen_self_activated);
			listenSelfButton.setEnabled(!isRecognizing && !isUserSpeaking);
		}
		else {
			listenSelfButton.setImageResource(R.drawable.listen_self_nonactivated);
			listenSelfButton.setEnabled(false);
		}
		
		// The mic, blinking dot and long-press hint appear only on speak lines and only while
		// idle.
		if (currentCaption != null && currentCaption.isSpeakLine()) {
			followSpeakButton.setImageResource((isRecognizing || isUserSpeaking) ? R.drawable.microphone_nonactivated : R.drawable.microphone_activated);
			followSpeakButton.setEnabled(!isRecognizing && !isUserSpeaking);
			
			setBlinkDotVisible(!isRecognizing && !isUserSpeaking);
			longClickFollowView.setVisibility((isRecognizing || isUserSpeaking) ? View.GONE : View.VISIBLE);
			
		}
		else {
			followSpeakButton.setImageResource(R.drawable.microphone_nonactivated);
			followSpeakButton.setEnabled(false);
			setBlinkDotVisible(false);
			longClickFollowView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Scans backwards for the last caption starting at or before pos; with starts 0, 3000 and
	 * 7000, pos 5000 gives the second caption, and a pos before every start gives the first.
	 */
	private HDCaptionModel findCaptionAt(int pos) {
		int captionSize = lessonInfo.hdCaptionModels.size();
		for(int i = captionSize - 1; i >=0; i--) {
			HDCaptionModel caption = lessonInfo.hdCaptionModels.get(i);
			if(caption.startTime <= pos) {
				return caption;
			}
		}
		
		return lessonInfo.hdCaptionModels.get(0);
	}
	
	/**
	 * 播放当前句子的录音
	 */
	final void playLocalVoice() {
		// Sets isUserSpeaking before the file check so the buttons lock at once, and unlocks them
		// if the file is missing.
		if (currentCaption == null) return;
		
		isUserSpeaking = true;
		refreshControls();

		String filePath = AppEnvironment.getPcmRecordVoicePath(sceneInfo.sceneId, lessonInfo.lessonId, currentCaption.index);
		if (new File(filePath).exists()) {
			// Posts com.branelia.hd.LessonDownloadTask, not the download package task used
			// elsewhere in this class, to the app handler with the recording path.
			BraneliaApp.getHandler().post(new com.branelia.hd.LessonDownloadTask(this, filePath));
		}
		else {
			isUserSpeaking = false;
			refreshControls();
			showToast(R.string.notify_no_local_voice);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode: a 1001 result is passed up and this screen
		// closes.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1001:
			setResult(1001);
			finish();
			break;
		}
	}
	
	/**
	 * 显示跟读页
	 */
	public void showRecognizeSpeechPage(String key) {

		// The recording path depends on the scene, lesson and caption index, so it must be set
		// before the fragment starts recording.
		setRecordFilePath(AppEnvironment.getPcmRecordVoicePath(sceneInfo.sceneId, lessonInfo.lessonId, currentCaption.index));
			
		GyLog.d("showRecognizeSpeechPage:" + key);
		Bundle bundle = createRecognizeArguments(key);
		// A null argument bundle means nothing is shown and isRecognizing stays false.
		if (bundle != null) {
			recognizeFragment = new RecognizeBaseFragment();
			recognizeFragment.setArguments(bundle);
			// Committing while allowing state loss lets the swap go through even after the
			// instance state was saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, recognizeFragment).commitAllowingStateLoss();
			// The delayed runnable runs 300 ms later, after the fragment transaction.
			BraneliaApp.getHandler().postDelayed(new ExtractiveReadAutoPlayRunnable(this), 300);
			recordingInfo.setVisibility(View.VISIBLE);
			
			isRecognizing = true;
		}
	}

	/**
	 * 隐藏跟读页
	 */
	public void hideRecognizeSpeechPage(boolean needStop) {
		GyLog.d("hideRecognizeSpeechPage:");
		// Recording always stops; the fragment is removed and isRecognizing cleared only when
		// needStop is true.
		if (recognizeFragment != null) {
			recognizeFragment.stopRecord();
		}

		if (needStop) {
				isRecognizing = false;
				FragmentTransaction ts = this.getSupportFragmentManager().beginTransaction();
				ts.remove(recognizeFragment);
				ts.commitAllowingStateLoss();
		}
		
		recordingInfo.setVisibility(View.INVISIBLE);
		setVoiceAnimVisible(false);
		refreshControls();
	}
	/////// 按钮控制结束 ///////////
	
	public void saveProgress() {
		// Stores the playback position and caption position on lessonInfo, then saves the lesson
		// into the cache under this scene.
		lessonInfo.lastWatchPosition = lastPosition;
		lessonInfo.lastPlayCaptionPosition = currentIndex;
		LessonCacheManager.getInstance().saveLessonDetail(sceneInfo.sceneId, lessonInfo);
	}
	
	/**
	 * @param pauseMode the pauseMode to set
	 */
	public void setPauseMode(int pauseMode) {
		// Only stored here; it takes effect at the next onPause through applyPauseMode.
		this.pauseMode = pauseMode;
	}

}
