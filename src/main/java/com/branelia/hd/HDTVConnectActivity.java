/*
 * Speaking practice screen for one caption. onCreate builds captionModel from the extras (fixed
 * index 1000, grammar file name from the URL), sets up the stars and caption, then starts the
 * grammar loading task. Pressing the mic shows a RecognizeBaseFragment that records to a
 * per-lesson path. onRecognizeResult parses word scores, colours the caption, sets the star level
 * and enables upload. The recognizing, recognized and micEnabled flags plus
 * captionModel.speakLevel decide what updateUi draws, so each change is followed by updateUi. A
 * child result code of 1001 is passed back to the caller before finishing.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.fragment.RecognizeBaseFragment;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.ScrollDirection;
import com.branelia.util.SpeakScoreUtil;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.HDCaptionTextView;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.Map;

public class HDTVConnectActivity extends RecognizeSpeechActivity
{
	@ResId(R.id.tvconnect_upload_btn)
	private ImageView uploadButton;
	
	@ResId(R.id.tvconnect_star1)
	private ImageView star1;
	
	@ResId(R.id.tvconnect_star2)
	private ImageView star2;
	
	@ResId(R.id.tvconnect_star3)
	private ImageView star3;
	
	@ResId(R.id.tvconnect_star4)
	private ImageView star4;
	
	@ResId(R.id.tvconnect_star5)
	private ImageView star5;
	
	@ResId(R.id.tvconnect_caption)
	private HDCaptionTextView caption;
	
	@ResId(R.id.tvconnect_mic_wav)
	private ImageView micWave;
	
	@ResId(R.id.tvconnect_mic)
	private ImageView micButton;

	@ResId(R.id.tvconnect_mic_animation)
	private ImageView micAnimation;
	
	private long recordId;
	long lessonId;
	String lessonName;
	private String captionText;
	private String grammarUrl;
	HDCaptionModel captionModel;
	/**
	 * At most one grammar task and one submit task are kept; starting a new one cancels the
	 * previous one first.
	 */
	private TVConnectGrammarInitTask grammarTask;
	private UploadScoresTask submitTask;
	private ArrayList<ImageView> starViews = new ArrayList<ImageView>();
	/**
	 * Set once a recognition result has been applied; it enables the upload button.
	 */
	private boolean recognized = false; // 是否已进行录音识别
	/**
	 * Controls whether the mic wave is shown; set in showRecognizeSpeechPage and cleared when the
	 * fragment is removed.
	 */
	boolean recognizing = false; // 是否已开始录音识别
	private boolean micEnabled = true;
	
	RecognizeBaseFragment recognizeFragment = null;
	 
	
	/**
	 * The first `star` views get the valid image and the rest the empty one: 3 lights stars 1–3
	 * and leaves 4–5 empty. Values of 5 or more fill all five; 0 or less fills none.
	 */
	private void setStars(int star) {
		for(int i=0; i<starViews.size(); i++)
		{
			if(i < star){
				starViews.get(i).setImageResource(R.drawable.tvconnect_star_valid);
			}else
				starViews.get(i).setImageResource(R.drawable.tvconnect_star_empty);
		}
	}
	
	public static void start(Context context, long recordId, long lessonId, String lessonName, String caption, String grammarUrl) {
		Intent intent = HDTVConnectActivity.buildIntent(context, recordId, lessonId, lessonName, caption, grammarUrl);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}

	/**
	 * Builds the same intent start uses, with keys "extra0" to "extra4" matching the reads in
	 * onCreate, so callers can launch it their own way.
	 */
	public static Intent buildIntent(Context context, long recordId, long lessonId, String lessonName, String caption, String grammarUrl) {
		Intent intent = new Intent(context, HDTVConnectActivity.class);
		intent.putExtra("extra0", recordId);
		intent.putExtra("extra1", lessonId);
		intent.putExtra("extra2", lessonName);
		intent.putExtra("extra3", caption);
		intent.putExtra("extra4", grammarUrl);
		return intent;
	}
	
	private void initViews() {
		// Cleared first so the list always holds exactly the five star views, in order, even if
		// initViews runs again.
		starViews.clear();
		starViews.add(star1);
		starViews.add(star2);
		starViews.add(star3);
		starViews.add(star4);
		starViews.add(star5);
		
		initCaption();
		// The caption's available height is the screen height minus the px_450 dimension.
		caption.setCaptionContent(captionText, AppEnvironment.SCREEN_HEIGHT - (int)getResources().getDimension(R.dimen.px_450), false);
		micButton.setOnTouchListener(new MicTouchListener(this));
		//提交结果
		uploadButton.setOnClickListener(new ConnectClickListener(this));
		setStars(0);
	}
	
	private void initCaption() {
		float size = getResources().getDimension(R.dimen.text_size_25);
		int color = getResources().getColor(R.color.white);
		// Word and line gaps are scaled by the maximum screen scale factor; the text size is not.
		float wordSize = getResources().getDimension(R.dimen.px_15) * ScreenScaleUtils.getMaxScale();
		float lineSize = getResources().getDimension(R.dimen.px_4) * ScreenScaleUtils.getMaxScale();
		caption.setCaptionSize(size);
		caption.setCaptionColor(color);
		caption.setCaptionWordGap(wordSize);
		caption.setCaptionLineGap(lineSize);
		caption.setFocusUnderLineColor(Color.WHITE);
		caption.setCaptionTextClicker(new TVConnectResultListener(this));
	}

	private void updateUi() {
		uploadButton.setEnabled(recognized);
		// Before any result this uses speakLevel as a new HDCaptionModel starts with.
		setStars(captionModel.speakLevel);
		if (recognizing) {
			micWave.setVisibility(View.VISIBLE);
			// The wave's drawable is cast to AnimationDrawable; the null check only covers a
			// missing drawable.
			AnimationDrawable animation = (AnimationDrawable)micWave.getDrawable();
			if(animation != null)
				animation.start();
			micAnimation.setVisibility(View.GONE);
		} else {
			micWave.setVisibility(View.INVISIBLE);
		}
		// This runs after the recognizing block, so when micEnabled is true the mic animation ends
		// up visible even while recognizing.
		if (micEnabled) {
			micButton.setImageResource(R.drawable.tvconnect_mic);
			micAnimation.setVisibility(View.VISIBLE);
			AnimationDrawable animation = (AnimationDrawable)micAnimation.getDrawable();
			if(animation != null)
				animation.start();
		} else {
			micButton.setImageResource(R.drawable.tvconnect_mic_disable);
			micAnimation.setVisibility(View.GONE);
		}
	}

	final void submit() {
		startSubmitTask();
	}
	
	private void startGrammarLoad() {
		cancelTask(grammarTask);
		showLoading(true);
		grammarTask = new TVConnectGrammarInitTask(this);
		grammarTask.execute();
	}
	 
	private void startSubmitTask() {
		cancelTask(submitTask);
		showLoading(true);
		submitTask = new UploadScoresTask(this);
		submitTask.execute();
	}
	
	@Override
	public void onSpeechResult(int nRequestCode, Intent intent) {
		// If the recording fragment is still up, it is stopped and removed before the base class
		// handles the result.
		if(recognizing){
			hideRecognizeSpeechPage(true);
		}
		super.onSpeechResult(nRequestCode, intent);
	}

	@Override
	protected void onRecognizeResult(Map<String, String> params) {
		GyLog.d("onRecognizeResult:");
		// The "items" entry must be present; the raw string is both parsed into word scores and
		// stored.
		String items = params.get("items").toString();
		ArrayList<HDCaptionModel.WordScore> wordsScores = SpeakScoreUtil.parseRecognizeResult(items);
		if(captionModel != null) {
			// Trimmed, then spaces become pipes: " good morning " is stored as "good|morning".
			captionModel.resultStr = items.trim().replace(" ", "|");
			SpeakScoreUtil.applyWordScores(captionModel, wordsScores);
			if(caption != null) {
				caption.setMultiColor(wordsScores);
			}
			recognized = true;
			// Levels 3 and above play sound 1002; levels up to 2 play sound 1001.
			if (captionModel.speakLevel > 2) {
				SoundEffectManager.getInstance(this).playSound(1002);
			} else {
				SoundEffectManager.getInstance(this).playSound(1001);
			}
			updateUi();
		}
	}
	
	
	/**
	 * 更新UI
	 */
	public void hideRecognizeSpeechPage(boolean hideRepeate){
		GyLog.d("hideRecognizeSpeechPage:");
		// Recording always stops. The fragment is removed and recognizing cleared only when
		// hideRepeate is true; with false it stays on screen.
		if(recognizeFragment != null) {
			recognizeFragment.stopRecord();
		}
		if(hideRepeate)
		{
			this.recognizing = false;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(recognizeFragment);
			ft.commitAllowingStateLoss();
		}
		updateUi();
	}
	
	/**
	 * 显示录音识别页面
	 * @param sourceFrom
	 */
	public void showRecognizeSpeechPage(final String sourceFrom){
		
		// The PCM path is built from the lesson id, lesson name and the caption index (1000 from
		// onCreate), so it is set before the fragment is created.
		setRecordFilePath(AppEnvironment.getPcmRecordVoicePath(lessonId, lessonName, captionModel.index));
		GyLog.d("showRecognizeSpeechPage:"+ sourceFrom);
		Bundle params = createRecognizeArguments(sourceFrom);
		// With null arguments nothing is shown and recognizing stays false.
		if (params != null) {
			recognizeFragment = new RecognizeBaseFragment();
			recognizeFragment.setArguments(params);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_layout, recognizeFragment)
					.commitAllowingStateLoss();
			// ConnectionKeepAliveTask runs 300 ms after the fragment commit is queued.
			BraneliaApp.getHandler().postDelayed(new ConnectionKeepAliveTask(this), 300);
			this.recognizing = true;
			updateUi();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: only 1001 is handled, by handing the same
		// code back to this activity's caller and closing.
		switch(resultCode)
		{
		case 1001:
			setResult(1001);
			this.finish();
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_connect);
		Injector.inject(this);
		recordId = getIntent().getLongExtra("extra0", 0);	
		lessonId = getIntent().getLongExtra("extra1", 0);	
		lessonName = getIntent().getStringExtra("extra2"); 
		captionText = getIntent().getStringExtra("extra3"); 
		grammarUrl = getIntent().getStringExtra("extra4"); 
		
		captionModel = new HDCaptionModel();
		captionModel.setContent(captionText);
		captionModel.gramUrl = grammarUrl;
		// The grammar id is the cache manager's file name for the grammar URL.
		captionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(captionModel.gramUrl);
		captionModel.index = 1000;

		initViews();
		updateUi();
		startGrammarLoad();
	}
	
	@Override
	protected void onDestroy() {
		// Only the grammar task is cancelled here; the submit task is not touched.
		cancelTask(grammarTask);
		super.onDestroy();
	}

}
