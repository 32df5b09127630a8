/*
 * Runs a speaking-practice screen where a video plays a lesson caption by caption, a gallery shows
 * the captions, and the user records and scores speech for speak lines. onViewCreated injects
 * views, wires listeners, reads the current scene and lesson from LessonCacheManager and starts an
 * InitLessonTask. loadLesson resets per-lesson state and starts playback from the first caption.
 * onProgress tracks the playback position, marks captions finished and pauses at the end of each
 * speak line. Recognition results score the current caption and queue uploads. Progress is saved
 * when the lesson switches, when the finish page opens and in onDestroy.
 */
package com.branelia.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.adapter.CaptionListAdapter;
import com.branelia.core.ControlsEnabledSubject;
import com.branelia.core.CaptionStateNotifier;
import com.branelia.library.WatchTvActivity;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.tracking.StatReporter;
import com.branelia.upload.UploadAddCaptionMoneyTask;
import com.branelia.upload.UploadAudioTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.SpeakScoreUtil;
import com.branelia.widget.GyGallery;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.VideoActionCallback;
import com.branelia.widget.VideoCompletionCallback;
import com.branelia.widget.VideoPlaybackErrorCallback;
import com.branelia.widget.VideoProgressCallback;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpeakPartFragment extends BaseStudyFragment implements VideoCompletionCallback, VideoPlaybackErrorCallback, VideoActionCallback, VideoProgressCallback{
	
	/**
	 * Bundle key that carries firstLaunch across recreation, so the lesson list opens on its own
	 * only once.
	 */
	private static final String EXTRA_FIRST = "extra0";
	
	/**
	 * These view fields are filled by Injector.inject in onViewCreated and are null before then.
	 */
	@ResId(R.id.videoview)
	HDVideoView videoView;
	
	@ResId(R.id.gallery)
	GyGallery lessonGallery;
	
	@ResId(R.id.top_layout)
	private View topLayout;

	@ResId(R.id.replay)
	private ImageView replayButton;
	
	@ResId(R.id.lesson_cover)
	private View lessonCoverView;
	
	/**
	 * The three fields below are read from LessonCacheManager in onViewCreated; setLesson later
	 * replaces curLesson.
	 */
	HDSceneInfoResponse sceneInfoResponse;
	HDSceneInfoModel curScene;
	HDLessonInfoModel curLesson;
	
	CaptionListAdapter captionAdapter;

	HDCaptionModel curCaption;// use to record the current playing caption

	/**
	 * onProgress updates this on every tick. When playVideo2 gets a null caption it seeks here, or
	 * to the lesson's startTimeV2 while this is still 0.
	 */
	private int playPosition;// last playback position, used to seek when no caption is given
	private boolean firstLaunch = true;// use to record whether this class is first launched
	private LessonListFragment lessonListFragment;// lesson list page
	private SpeakFinishFragment finishFragment;// finish page
	/**
	 * True while the mask is shown; setCaptionMode notifies listeners only when this value flips.
	 */
	boolean captionMode = true; 
	/**
	 * Keyed by caption index, so a caption scored twice counts once; its size is reported as
	 * extra6.
	 */
	private HashMap<Integer, Boolean> recordedCaptions = new HashMap<Integer, Boolean>();// use this map, for the lesson progress statistics
	private long startTime;// for upload statistics
	/**
	 * Counts the captions whose endFlag was already set when the lesson was loaded.
	 */
	private int finishedCount;// for lesson progress statistics

	/**
	 * These four counters are reported as extra0 to extra3 in saveLessonProgress2.
	 */
	int scoreCount;// for lesson progress statistics
	int wordCount;
	int lineCount;
	int passCount;
	
	/**
	 * True between onResume and onPause; finishVideo changes the activity's interactive state only
	 * while this is set.
	 */
	private boolean resumed;
	
	/**
	 * A tap while a recording is playing back stops it and restores the icon. Otherwise it starts
	 * playback of the saved PCM recording for the current caption.
	 */
	void updateSpeakIcon(final HDCaptionModel caption,final ImageView speak){
		if(speaking){
			speak.setImageResource(R.drawable.lesson_speak_tape);
			resetSpeakState();
		}else{
			// No playback unless the tapped caption is the current one, no recognition is running,
			// the video is paused and the last gallery item is not selected.
			if(curCaption == null || curCaption != caption
					|| recognizing 
					|| videoView.isPlaying() 
					|| lessonGallery.getSelectedItemPosition() == captionAdapter.getCount() - 1){
				speak.setImageResource(R.drawable.lesson_speak_tape);
			}else{
				String path = AppEnvironment.getPcmRecordVoicePath(curScene.sceneId, curLesson.lessonId, curCaption.index);
				File file = new File(path);
				// With no recording on disk nothing happens. When one exists, speaking is set and
				// the button is disabled until SpeakPartImageThread finishes.
				if(file.exists()){
					speaking = true;
					speak.setEnabled(false);
					new SpeakPartImageThread(this, path, caption, speak).start();
				}
			}
		}
	}
	
	/**
	 * Scans from the end and returns the last caption whose startTime is at or before position, so
	 * start times must ascend. For starts 0, 3000 and 7000, position 5000 gives the second
	 * caption. A position before every start falls back to the first caption, which needs a
	 * non-empty list.
	 */
	private HDCaptionModel findCaptionAt(int position){
		for(int i =  curLesson.hdCaptionModels.size() - 1;i >= 0;--i){
			HDCaptionModel model = curLesson.hdCaptionModels.get(i);
			if(model.startTime <= position){
				return model;
			}
		}
		return curLesson.hdCaptionModels.get(0);
	}
	
	/**
	 * A non-null caption becomes current and is played from its start; null resumes from
	 * playPosition. Playing always hides the replay button and the mask and makes the host
	 * activity interactive.
	 */
	void playVideo2(HDCaptionModel caption){
		GyLog.d(getClass().getSimpleName(),"playVideo(" + caption  + ")");
		if(caption != null){
			curCaption = caption;
			videoView.seekTo(caption.startTime);
		}else{
			if(playPosition == 0){
				videoView.seekTo(curLesson.startTimeV2);
			}else{
				videoView.seekTo(playPosition);
			}
		}
		videoView.startVideo(-1);
		replayButton.setVisibility(View.GONE);
		setCaptionMode(false, true);
		((WatchTvActivity)getActivity()).setInteractive(true);
	}
	
	void onSpeakClick(HDCaptionModel caption,final ImageView speak){
		// Tapping toggles the recognition page: a tap during recognition closes it and a tap
		// otherwise opens it for the caption.
		if(recognizing){
			hideRecognizePage(true);
		}else{
			showRecognizePage(caption);
		}
	}
	
	/**
	 * Always pauses. hideCaptionPage returns to caption mode and, while resumed, makes the
	 * activity non-interactive and refreshes its hint. once decides whether the replay button
	 * shows.
	 */
	private void finishVideo(boolean hideCaptionPage, boolean once){
		videoView.pauseVideo();
		if(hideCaptionPage){
			setCaptionMode(true, true);
			if(resumed){
				((WatchTvActivity)getActivity()).setInteractive(false);
				((WatchTvActivity)getActivity()).updateSpackHint();
			}
		}
		replayButton.setVisibility(once ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Set by loadLesson and by a lesson reset, so statistics are reported at most once per load.
	 */
	private boolean progressDirty = false;
	
	/**
	 * The lesson detail is saved on every call with a lesson, but the statistics event is sent
	 * only while progressDirty is set.
	 */
	private void saveLessonProgress2(){
		GyLog.d("----------saveLessonProgress()");
		if(curLesson != null){
			if (progressDirty) {
				// Cleared before reporting, so later calls for the same load skip the event.
				progressDirty = false;
				
				int recordCount = recordedCaptions.size();
				LessonCacheManager cacheManager = LessonCacheManager.getInstance();
				StatReporter stat = StatReporter.getInstance();
				String from = cacheManager.getPathLevel4();
				String extra0 = "" + scoreCount;
				String extra1 = "" + wordCount;
				String extra2 = "" + lineCount;
				String extra3 = "" + passCount;
				// extra4 is the total number of captions, extra5 the count finished at load time
				// and extra6 the number of distinct captions recorded since.
				String extra4 = "" + curLesson.hdCaptionModels.size();
				String extra5 = "" + finishedCount;
				String extra6 = "" + recordCount;
				stat.reportKvEvent(getParentActivity(), from, extra0, extra1, extra2, extra3, extra4, extra5, extra6);
			}
			LessonCacheManager.getInstance().saveLessonDetail(curScene.sceneId, curLesson);
		}
	}
	
	/**
	 * Must run after Injector.inject because every view used here is injected. It also creates
	 * captionAdapter, which the lesson and speak methods depend on.
	 */
	private void initListeners() {
		videoView.setOnVideoErrorListener(this);
		videoView.setOnVideoCompleteListener(this);
		videoView.setOnVideoPauseListener(this);
		videoView.setOnVideoProgressListener(this);
		videoView.setOnClickListener(new SpeakPartEmptyClickListener(this));
		// captionMode starts true, so on first setup this call changes nothing and sends no
		// notification.
		setCaptionMode(true, false);
		
		replayButton.setOnClickListener(new SpeakPartWatchClickListener(this));
		
		topLayout.setVisibility(View.GONE);
		topLayout.setOnClickListener(new SpeakPartHideClickListener(this));
		
		captionAdapter = new CaptionListAdapter((WatchTvActivity) getParentActivity());
		captionAdapter.setListener(new SpeakPartCaptionListener(this));
		
		lessonGallery.setOnItemClickListener(new SpeakPartItemClickListener(this));
		lessonGallery.setCallbackDuringFling(false);
		lessonGallery.setOnItemSelectedListener(new SpeakPartItemSelectedListener(this));
		lessonGallery.setAdapter(captionAdapter);
	}
	
	/**
	 * The cover replaces the gallery whenever no lesson is selected.
	 */
	final void updateGalleryVisibility(){
		if(curLesson == null){
			lessonGallery.setVisibility(View.GONE);
			lessonCoverView.setVisibility(View.VISIBLE);
		}else{
			lessonGallery.setVisibility(View.VISIBLE);
			lessonCoverView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing without a lesson. Releases the old video before setting the new path and resets
	 * the per-load statistics. It then binds the captions, plays from the first one and shows a
	 * guide image once.
	 */
	final void loadLesson(){
		if (curLesson == null) {
			return;
		}
		// Cleared so that no caption from the previous lesson stays current; playVideo2 below sets
		// the first caption.
		curCaption = null;
		videoView.release();
		videoView.setVideoPath(curLesson.videoPath, -1L,true);
		
		progressDirty = true;
		recordedCaptions.clear();
		finishedCount = 0;
		for(HDCaptionModel caption : curLesson.hdCaptionModels ){
			if(caption.endFlag){
				finishedCount++;
			}
		}
		// In debug builds every caption is marked finished, and speak lines get a score derived
		// from the lesson score.
		if(AppConfig.DEBUG){
			for(HDCaptionModel caption : curLesson.hdCaptionModels ){
				caption.endFlag = true;
				if(caption.isSpeakLine()){
					float score = curLesson.score;
					if(score == 0){
						score = 8;
					}
					// A lesson score of 0 becomes 8, giving (8 + 0.1) / 10 = 0.81.
					caption.speakAverWordScore = (score + 0.1f) / 10.0f;
				}
			}
		}
		captionAdapter.setCaptions(curScene.sceneId, curLesson.lessonId, curLesson.hdCaptionModels);
		captionAdapter.notifyDataSetChanged();
		playVideo2(curLesson.hdCaptionModels.get(0));
		lessonGallery.setSelection(0);
        // The preference flag is set right after the guide is added, so the guide appears only on
        // the first lesson ever loaded.
        if(!SharedPreferencesUtils.getBoolean("speak_hinting", false)){
        	getParentActivity().addGuideImg(R.drawable.guide_img_speak,new SpeakPartDismissClickListener(this));
        	SharedPreferencesUtils.putBoolean("speak_hinting", true);
        }
	}
	
	private void scrollToCurrentCaption(){
		// indexOf gives -1 when curCaption is null or not in this lesson, and then the gallery is
		// left where it is.
		int captionIndex = curLesson.hdCaptionModels.indexOf(curCaption);
		if(captionIndex >= 0){
			lessonGallery.setSelection(captionIndex);
		}
	}

	
	@Override
	public void onVideoCompleted() {
		// The end of the video returns the screen to caption mode with the mask shown.
		setCaptionMode(true, lessonListFragment == null);
	}

	@Override
	public void onProgress(int position) {
		playPosition = position;
		// An endTimeV2 of 0 or less means no lesson end bound; otherwise reaching it pauses
		// playback and shows replay.
		if(curLesson.endTimeV2 > 0 &&  playPosition >= curLesson.endTimeV2){
			finishVideo(true,true);
		}
		// Non-speak captions count as finished within 100 ms of their end; with endTime 5000,
		// position 4901 sets endFlag.
		if(curCaption != null && !curCaption.isSpeakLine() && position > curCaption.endTime - 100){
			curCaption.endFlag = true;
		}
		// A speak line pauses at its end for the user to record. The seek back 1 ms keeps the
		// position inside the caption, so the next tick does not switch to the following one.
		if(curCaption != null && curCaption.isSpeakLine() && position >= curCaption.endTime){
			finishVideo(true,true);
			videoView.seekTo(curCaption.endTime - 1);
		}else{
			// On reaching a new caption, a current speak line is closed at its end; otherwise the
			// new caption becomes current and the gallery follows it.
			HDCaptionModel caption = findCaptionAt(position);
			if(curCaption != caption){
				if(curCaption != null && curCaption.isSpeakLine()){
					finishVideo(true,true);
					videoView.seekTo(curCaption.endTime - 1);
				}else{
					curCaption = caption;
					scrollToCurrentCaption();
				}
			}
		}
	}
	
	public void onVideoStop() {
		
	}

	@Override
	public void onPlaybackError(MediaPlayer player, int what,
			int extra) {
	}
	
	public void onActivityResult(int requestCode,Intent data){
		// requestCode and data are not read; returning from another activity only closes an open
		// recognition page.
		if(recognizing){
			hideRecognizePage(true);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored fragment keeps its saved firstLaunch, so the lesson list is not opened again
		// after recreation.
		if(savedInstanceState != null){
			firstLaunch = savedInstanceState.getBoolean(EXTRA_FIRST);
		}else{
			firstLaunch = true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_speakpart, null);
	}

	@Override
	public void onDestroy() {
		// Progress is saved before curLesson is cleared, because saving needs the lesson.
		saveLessonProgress2();
		
		curLesson = null;
		
		if(videoView != null){
			videoView.release();
			videoView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// resumed is cleared before finishVideo, so pausing here leaves the activity's interactive
		// state alone.
		videoView.showMask(true, false);
		resumed = false;
		
		// If the video was playing, the screen returns to caption mode and shows replay; otherwise
		// the video is only paused.
		finishVideo(videoView.isPlaying(),videoView.isPlaying());
		resetSpeakState();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		videoView.showMask(true, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Persists firstLaunch under EXTRA_FIRST for onCreate to restore.
		outState.putBoolean(EXTRA_FIRST, firstLaunch);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first, since initListeners and updateGalleryVisibility read the
		// injected views.
		Injector.inject(this, view);

		initListeners();
		updateGalleryVisibility();

		sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
		curScene = LessonCacheManager.getInstance().getCurScene();
		curLesson = LessonCacheManager.getInstance().getCurLessonDetail();
		// A cached lesson is loaded in the background. Without one, the lesson list opens on the
		// first launch only.
		if(curLesson != null){
			startLoadTask();
		}else{
			if (firstLaunch) {
				firstLaunch = false;
				toggleLessonList(true);
			}
		}
		// Start of the study session; UploadAudioTask receives this value with each recording.
		startTime = SystemClock.uptimeMillis();

	}
	
	/**
	 * Selects and plays the first unfinished caption. In debug builds, or once every caption is
	 * finished, it plays a sound and opens the finish page instead.
	 */
	void playNextCaption(){
		HDCaptionModel caption = findUnfinishedCaption();
		if(!AppConfig.DEBUG && caption != null){
				lessonGallery.setSelection(curLesson.hdCaptionModels.indexOf(caption));
				playVideo2(caption);
		}else{
			SoundEffectManager.getInstance(getActivity()).playSound(1007);
			toggleFinishPage(true);
		}
	}
	
	private HDCaptionModel findUnfinishedCaption(){
		// Returns the first caption in list order whose endFlag is false, or null when all are
		// finished.
		for(HDCaptionModel caption : curLesson.hdCaptionModels){
			if(!caption.endFlag){
				return caption;
			}
		}
		return null;
	}

	public void setGalleryVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the gallery's layout space.
		lessonGallery.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void showRecognizePage(HDCaptionModel caption){
		// The host activity must be a RecognizeSpeechActivity. The record path is built from
		// curCaption's index, not from the caption passed in.
		RecognizeSpeechActivity wactivity = (RecognizeSpeechActivity)getActivity();
		if(wactivity != null){
			final String recordFile = AppEnvironment.getPcmRecordVoicePath(curScene.sceneId, curLesson.lessonId, curCaption.index);
			wactivity.setRecordFilePath(recordFile);
			
			GyLog.d("showRecognizeSpeechPage:" + caption.grammarId); 
			Bundle args = wactivity.createRecognizeArguments(caption.grammarId);
			
			// Everything below happens only when the activity returns arguments for the caption's
			// grammarId.
			if (args != null) {
				recognizeFragment = new RecognizeBaseFragment();
				recognizeFragment.setArguments(args);
				getChildFragmentManager().beginTransaction().replace(R.id.fragment_layout, recognizeFragment).commitAllowingStateLoss();
				getHandler().postDelayed(new SpeakPartTimerRunnable(this), 300);
				// The overlay is shown, shared controls are disabled, and recordStartTime is
				// stamped so the adapter can draw recording progress.
				recognizing = true;

				topLayout.setVisibility(View.VISIBLE);
				ControlsEnabledSubject.getTag().notifyModify(false);
				caption.recordStartTime = SystemClock.uptimeMillis();
				captionAdapter.notifyDataSetChanged();
				// speakTimeoutTask runs 200 ms after the page opens.
				getHandler().postDelayed(speakTimeoutTask,200);
			}
		}
	}

	public void hideRecognizePage(boolean forceRemove) {
		GyLog.d("hideRecognizeSpeechPage:");
		RecognizeSpeechActivity wactivity = (RecognizeSpeechActivity)getActivity();
		if(wactivity != null){
			if(recognizeFragment != null){
				recognizeFragment.stopRecord();
			}
			// A recordStartTime of -1 on every caption clears the recording display in the
			// adapter.
			for(HDCaptionModel caption : curLesson.hdCaptionModels){
				caption.recordStartTime = -1;
			}
			captionAdapter.notifyDataSetChanged();
			topLayout.setVisibility(View.GONE);
			ControlsEnabledSubject.getTag().notifyModify(true);
			// Only a forced hide clears recognizing and removes the fragment; otherwise the
			// fragment stays attached.
			if (forceRemove){
				recognizing = false;
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.remove(recognizeFragment);
				transaction.commitAllowingStateLoss();
			}
		}
	}

	RecognizeBaseFragment recognizeFragment = null;
	
	public void onRecognizeResult(Map<String, String> map) {
		GyLog.d("onRecognizeResult:");
		// The whole result comes from the "items" entry of the map.
		String resultStr = map.get("items").toString();

		ArrayList<HDCaptionModel.WordScore> wordScores = SpeakScoreUtil.parseRecognizeResult(resultStr);
		if (curCaption != null) {
			curCaption.endFlag = true;
			// The raw result is stored with spaces replaced by "|".
			curCaption.resultStr = resultStr.trim().replace(" ", "|");			
			SpeakScoreUtil.applyWordScores(curCaption,wordScores);
			
			SoundEffectManager.getInstance(getActivity()).playSound(1005);
			
			// Marks this caption as recorded for the statistics; a repeat caption overwrites its
			// own entry.
			recordedCaptions.put(curCaption.index, true);
			
			StringBuffer wordScoresJson = new StringBuffer();
			for (HDCaptionModel.WordScore wordScore : wordScores) {
				if (wordScoresJson.length() > 0) {
					wordScoresJson.append("|");
				}
				// Each word becomes word:levelOrdinal:score and the words are joined by "|", as in
				// "hello:2:80|world:1:55".
				wordScoresJson.append(wordScore.word).append(":").append(wordScore.level.ordinal()+"").append(":").append(wordScore.score);
			}

			UploadAudioTask uploadAudio = new UploadAudioTask(startTime, curScene.sceneId, curLesson.lessonId, curCaption.getContent(), curCaption.index, "" + curCaption.speakAverWordScore, wordScoresJson.toString());
			UploadTaskManager.getInstance().addTask(uploadAudio);
			
			updateGalleryVisibility();
			
			// Only results with a speakLevel of 3 or more can earn the line reward shown on the
			// caption.
			if (curCaption.speakLevel >= 3) {
				curCaption.showCoinNum = uploadCaptionMoney();
			}
			
			curCaption.autoListen = true;
			captionAdapter.notifyDataSetChanged();

		}
	}
	
	/**
	 * Grants the line reward once per caption.
	 * 
	 * @return the reward, or 0 if already granted or none is set
	 */
	private int uploadCaptionMoney() {
		int money = 0;
		// The key joins the scene id, lesson id and caption index with no separator.
		String key = "caption_money_" + curScene.sceneId + curLesson.lessonId + curCaption.index;
		boolean hasFinished = SharedPreferencesUtils.getBoolean(key, false);
		if (!hasFinished) {
			int lineMoney = sceneInfoResponse.lineMoney;
			// The flag is stored before the task is queued, so a caption rewarded once is never
			// rewarded again; a lineMoney of 0 or less grants nothing and sets no flag.
			if (lineMoney > 0) {
				SharedPreferencesUtils.putBoolean(key, true);
				UploadTaskManager.getInstance().addTask(new UploadAddCaptionMoneyTask(curScene.sceneId, curLesson.lessonId));
				money = lineMoney;
			}
		}

		return money;
	}
	
	@Override
	public void onVideoAction() {
		
	}

	public void setCaptionMode(boolean bShowMask,boolean bShowReplay) {
		// Only bShowMask is read here; listeners hear of a change only when the mode actually
		// flips.
		if(captionMode != bShowMask){
			captionMode = bShowMask;

			CaptionStateNotifier.getInstance().notifyModify(captionMode);
		}
	}

	public synchronized void setLesson(HDLessonInfoModel caption) {
		setCaptionMode(true, true);
		// Choosing the current lesson again only resets it when its study is completed; otherwise
		// nothing beyond showing the mask happens.
		if(curLesson != null && caption != null && curLesson.lessonId.equals(caption.lessonId)){
			if(curLesson.studyCompleted){
				curLesson.reset();
				
				captionAdapter.notifyDataSetChanged();
				lessonGallery.setSelection(0);
				recordedCaptions.clear();
				progressDirty = true;
			}
		}else{
			if(caption != null){
				// Underscores in titles become dashes, so "_" stays the separator; scene "A_B" and
				// lesson "L1" give "A-B_L1". With no previous lesson the from name ends in
				// "_speak".
				String sceneName = curScene != null ? curScene.title.replace("_", "-") : "";
				String lessonNameFrom = sceneName + "_" + (curLesson == null ? "" : curLesson.title.replace("_", "-"));
				if(curLesson == null){
					lessonNameFrom += "_speak";
				}
				String lessonNameTo = sceneName + "_" + caption.title.replace("_", "-");
				StatReporter.getInstance().reportPageChange(getParentActivity(),lessonNameTo, lessonNameFrom);
			}
			
			// The old lesson's progress is saved before curLesson is replaced.
			if(curLesson != null){
				saveLessonProgress2();
			}
			curLesson = caption;
			
			LessonCacheManager.getInstance().setCurLessonDetail(caption);
			if(curLesson != null){
				// Loading waits until the fragment has an activity and a view; otherwise
				// onViewCreated loads the cached lesson.
				if(getActivity() != null && getView() != null){
					startLoadTask();
				}
			}
		}
	}
	
	private InitLessonTask loadLessonTask;
	
	private void startLoadTask(){
		// Any earlier load task is cancelled first, so only the latest lesson loads.
		getParentActivity().cancelTask(loadLessonTask);
		showLoading(true);
		loadLessonTask = new InitLessonTask(this);
		loadLessonTask.execute();
	}
	
	/*
	 * bStatus indicate showing or hiding lesson list
	 */
	public void toggleLessonList(boolean bStatus){
		if(bStatus){
			// Showing needs scene info. The list is added to the back stack with a slide
			// animation. Hiding pops it and passes the current lesson back through setLesson.
			if(sceneInfoResponse != null){
				finishVideo(videoView.isPlaying(),false);
				setCaptionMode(true, false);
				
				setGalleryVisible(false);
				lessonListFragment = null;
				lessonListFragment = new LessonListFragment();
				lessonListFragment.setLessons(this, sceneInfoResponse.hdLessonInfoModels);
				
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
				transaction.add(R.id.fragment_layout, lessonListFragment);
				transaction.addToBackStack(lessonListFragment.toString());
				transaction.commitAllowingStateLoss();
			}
		}else{
			setGalleryVisible(true);
			getChildFragmentManager().popBackStackImmediate();
			setLesson(curLesson);
			lessonListFragment = null;
		}
	}
	
	public boolean isLessonListShowing() {
		return lessonListFragment != null;
	}

	/*
	 * bStatus indicate showing or hiding finish page
	 */
	public void toggleFinishPage(boolean bStatus){
		if(bStatus){
			// Progress is saved before the finish page opens. The page goes into fragment_layout2,
			// and hiding it pops the top back stack entry.
			saveLessonProgress2();
			
			replayButton.setVisibility(View.GONE);
			setGalleryVisible(false);
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			finishFragment = new SpeakFinishFragment();
			finishFragment.setSpeakPart(this);
			transaction.add(R.id.fragment_layout2, finishFragment);
			transaction.addToBackStack(finishFragment.toString());
			transaction.commitAllowingStateLoss();
		}else{
			setGalleryVisible(true);
			getChildFragmentManager().popBackStackImmediate();
			finishFragment = null;
		}
	}

	Runnable speakTimeoutTask = new SpeakPartRefreshRunnable(this);
	
	/**
	 * Stops recording playback state and clears autoListen and isListening on every caption before
	 * refreshing the adapter.
	 */
	void resetSpeakState(){
		speaking = false;
		if(curLesson != null && curLesson.hdCaptionModels != null){
			for(HDCaptionModel caption : curLesson.hdCaptionModels ){
				caption.autoListen = false;
				caption.isListening = false;
			}
			captionAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * speaking is true while a saved recording plays back, and recognizing is true while the
	 * recognition page is open; updateSpeakIcon and onSpeakClick branch on them.
	 */
	boolean speaking = false;
	private int speakState = 0;
	boolean recognizing = false;
	
}
