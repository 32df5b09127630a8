/*
 * Runs a read-aloud contest screen: the user repeats caption lines from a lesson video, and each
 * line's recognition score is compared with another student's recorded score for the same line.
 * The intent extras identify the study record, the caption list and the other student's voice list
 * are requested from the server, and matchSubtitles pairs the two lists so that one index names
 * the same line in captions, voiceModels, both caption pagers and scoreMap. currentIndex is that
 * shared index and idle gates the controls: playing a video segment or a recording sets it, and a
 * video pause clears it so the microphone and listen buttons come alive. Each recognition result
 * marks the line as won, tied or lost, and once every line has a mark the totals are compared, the
 * result is posted and a finish image is shown.
 */
package com.branelia.hd;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.adapter.CaptionPagerAdapter;
import com.branelia.download.GrammarDownloadTask;
import com.branelia.fragment.RecognizeBaseFragment;
import com.branelia.manager.SoundEffectManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.api.ScoreApi;
import com.branelia.network.api.VoiceApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDCaptionModel.ScoreColor;
import com.branelia.network.model.HDCaptionModel.WordScore;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDStuInfoModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.network.model.HDVoiceModel;
import com.branelia.service.MooerService;
import com.branelia.util.ScrollDirection;
import com.branelia.util.SpeakScoreUtil;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.GyViewPager;
import com.branelia.widget.HDCaptionTextView;
import com.branelia.widget.HDVideoView;
import com.branelia.widget.VideoActionCallback;
import com.branelia.widget.VideoCompletionCallback;
import com.branelia.widget.VideoPlaybackErrorCallback;
import com.branelia.widget.VideoProgressCallback;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes the video view's error, progress, completion and pause callbacks itself; playVideo
 * registers it for all four before loading the video path.
 */
public class HDPKActivity extends RecognizeSpeechActivity implements VideoCompletionCallback, VideoPlaybackErrorCallback, VideoActionCallback, VideoProgressCallback {

	@ResId(R.id.videoview) private HDVideoView videoView;
	@ResId(R.id.back_btn) ImageView backBtn;

	@ResId(R.id.listenothers) private ImageView listenOthersBtn;
	@ResId(R.id.captionpagerothers) private GyViewPager captionPagerOthers;
	@ResId(R.id.otheravatar) private ImageView otherAvatar;
	@ResId(R.id.myavatar) private ImageView myAvatar;
	@ResId(R.id.resultleft) private ImageView resultLeft;
	@ResId(R.id.resultright) private ImageView resultRight;
	@ResId(R.id.left_caption) private ImageView leftCaption;
	@ResId(R.id.captionpagermine) private GyViewPager captionPagerMine;
	@ResId(R.id.right_caption) private ImageView rightCaption;
	@ResId(R.id.speak) ImageView speakBtn;
	@ResId(R.id.listenself) private ImageView listenSelfBtn;
	@ResId(R.id.voice_anim) private ImageView voiceAnim;
	@ResId(R.id.clicklayout) private RelativeLayout clickLayout;
	@ResId(R.id.resultlayout) LinearLayout resultLayout;
	@ResId(R.id.blinkfollowdot) private ImageView blinkFollowDot;
	@ResId(R.id.longclickfollow) private ImageView longClickFollow;

	private CaptionPagerAdapter othersAdapter;
	private CaptionPagerAdapter mineAdapter;

	/**
	 * Supplies the lesson id, scene id, caption version, video path and size, and the log id used
	 * when the final result is posted.
	 */
	HDStudyRecordModel studyRecord;
	private long recordId;
	HDStuInfoModel stuInfo;

	ArrayList<HDVoiceModel> voiceModels = new ArrayList<HDVoiceModel>();	//对方的跟读字幕对象
	private ArrayList<HDCaptionTextView> othersCaptionViews = new ArrayList<HDCaptionTextView>(); //对方跟读字幕结果view
	ArrayList<HDCaptionModel> captionModels = new ArrayList<HDCaptionModel>(); //从服务器获取跟读字幕集
	private ArrayList<HDCaptionTextView> mineCaptionViews = new ArrayList<HDCaptionTextView>(); //自己跟读字幕view
	ArrayList<HDCaptionModel> captions = new ArrayList<HDCaptionModel>();	//待跟读的字幕集

	/**
	 * Position of the current line, used to index captions, voiceModels, mineCaptionViews and
	 * scoreMap together, so all of them must hold an entry for it.
	 */
	int currentIndex;
	/**
	 * Goes from 1 to 2 only once, in showFollowFinish, which returns early when it is already 2.
	 */
	int stage = 1;	//PK页阶段
	private Map<Integer, Integer> scoreMap = new HashMap<Integer, Integer>(); //跟读结果map
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;
	private AnimationDrawable blinkAnimation;
	/**
	 * True while a video segment or a recording plays; the microphone and listen buttons are
	 * enabled only when it is false.
	 */
	boolean idle = true;
	boolean recognizing = false;
	/**
	 * Added to only once, because the totals are computed under the resultShown guard in
	 * evaluateSpeech.
	 */
	private float totalScore;
	private boolean resultShown = false;
	private GrammarInitTask pkTask;
	private GrammarDownloadTask scoreTask;
	/**
	 * Final outcome, using the same codes as scoreMap: 1 the user scored higher in total, 2 equal
	 * totals, 3 the other student scored higher.
	 */
	int resultType;
	RecognizeBaseFragment recognizeFragment = null;

	/**
	 * Shows the finish image once all lines are scored and starts PkFollowRunnable after a delay.
	 */
	private void showFollowFinish() {
		if (stage == 2)
			return;
		stage = 2;
		//等动画播放完并删除后执行；
		int delay = 0;
		// The delay is worked out before the layout is cleared. A win image still in the layout is
		// mid-animation (playResultAnimation runs 1000 + 500 + 1000 ms), so the runnable waits
		// 2800 ms; an empty layout gives 0.
		if(resultLayout.getChildCount()>0){
			delay = 2800;
		}
		final ImageView followFinish = new ImageView(this);
		followFinish.setImageResource(R.drawable.follow_finish_big);
		resultLayout.removeAllViews();
		resultLayout.addView(followFinish);
		BraneliaApp.getHandler().postDelayed(new PkFollowRunnable(this,followFinish),delay);
	}
	
	/**
	 * 刷新本句pk结果
	 */
	final void updateResultIcons() {
		// Unboxing needs an entry for currentIndex, which loadFollowCaptions and buildResultViews
		// put as 0; a missing key would throw.
		int result = scoreMap.get(currentIndex);
		// 0 (not yet scored) hides both icons, 1 shows only the left icon, 3 only the right, and 2
		// shows the equal image on both sides.
		switch (result) {
		case 0:
			resultLeft.setImageResource(R.drawable.win_left);
			resultRight.setImageResource(R.drawable.win_left);
			resultLeft.setVisibility(View.GONE);
			resultRight.setVisibility(View.GONE);
			break;
		case 1:
			resultLeft.setImageResource(R.drawable.win_left);
			resultRight.setImageResource(R.drawable.win_left);
			resultLeft.setVisibility(View.VISIBLE);
			resultRight.setVisibility(View.GONE);
			break;
		case 2:
			resultLeft.setImageResource(R.drawable.equal);
			resultRight.setImageResource(R.drawable.equal);
			resultLeft.setVisibility(View.VISIBLE);
			resultRight.setVisibility(View.VISIBLE);
			break;
		case 3:
			resultLeft.setImageResource(R.drawable.win_left);
			resultRight.setImageResource(R.drawable.win_left);
			resultLeft.setVisibility(View.GONE);
			resultRight.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSpeechResult(int resultCode, Intent data) {
		// Removing the recognition fragment with cancel set clears recognizing and drops the
		// reference, then the controls are unlocked and the microphone's grey filter is cleared
		// before the superclass handles the result.
		if (recognizing) {	//正在识别时，停止语音识别
			hideRecognizeSpeechPage(true);
			idle = false;
			setClickLayoutEnabled(false);
			updateListenSelfButton();
			updateListenOthersButton();
			ViewEffectUtils.clearGreyFilter(speakBtn);
			hideRecognizeSpeechPage(false);
			idle = false;
			setClickLayoutEnabled(false);
			updateListenSelfButton();
			updateListenOthersButton();
		}
		super.onSpeechResult(resultCode, data);
	}
	
	/**
	 * Packs the extras under the keys "extra0" to "extra2"; readIntentExtras reads the same keys,
	 * so the two must change together.
	 */
	public static void start(Context context, long recordId, HDStuInfoModel stuInfo, HDStudyRecordModel studyRecord) {
		Intent intent = new Intent(context, HDPKActivity.class);
		Bundle extras = new Bundle();
		extras.putLong("extra0", recordId);
		extras.putSerializable("extra1", studyRecord);
		extras.putSerializable("extra2", stuInfo);
		intent.putExtras(extras);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}

	/**
	 * Grows the view from half size past full and back over 1000 ms, holds it for 500 ms, then
	 * moves it over 1000 ms to the offset for the given side while shrinking it to 0.4 scale.
	 */
	void playResultAnimation(final View view, final int side) {
		AnimatorSet animSet = new AnimatorSet();
		
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.2f, 1f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.2f, 1f);
		anim1.setDuration(1000);
		anim2.setDuration(1000);
		
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f);
		anim3.setDuration(500);
		anim4.setDuration(500);
		
		float offsetX = 0;
		float offsetY = 0;
		
		// Side 1 moves left and down, side 2 moves left and up, and any other side moves the view
		// back to zero translation.
		if (side == 1) {
			offsetX = -1 * getOffsetX(1);
			offsetY = getOffsetY(1);
		} else if (side == 2) {
			offsetX = -1 * getOffsetX(2);
			offsetY = -1 * getOffsetY(2);
		}
		
		ObjectAnimator anim5 = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), offsetX);
		ObjectAnimator anim6 = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), offsetY);
		anim5.setDuration(1000);
		anim6.setDuration(1000);
		
		ObjectAnimator anim7 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.4f);
		ObjectAnimator anim8 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.4f);
		anim7.setDuration(1000);
		anim8.setDuration(1000);
		
		// Each play(...).after(...) chains a phase to the end of the previous one, giving a total
		// run of 2500 ms.
		animSet.play(anim1).with(anim2);
		animSet.play(anim3).with(anim4).after(anim1);
		animSet.play(anim5).with(anim6).with(anim7).with(anim8).after(anim3);
		animSet.start();
		
		// The listener is added after start, but it still gets the end event, since that fires
		// only once the set finishes, and it is given the side that was played.
		animSet.addListener(new PkAnimationListener(this,side));
	}
	
	void playCaption(HDCaptionModel captionModel) {
		// indexOf returns -1 for a caption not in captions, which would break the later per-index
		// lookups.
		currentIndex = captions.indexOf(captionModel);	//根据点击的字幕获取当前位置
		videoView.seekTo(captionModel.startTime);
		if (videoView != null) {
			// Plays from the caption's start time, with the caption's end time passed as the stop
			// point; idle is then set so the controls stay locked until the video pauses.
			videoView.startVideo(captionModel.endTime);
		}
		idle = true;
		refreshUi();	//刷新页面ui
	}
	
	/**
	 * Builds one pager page sized from dimension resources and wrapping text to the given width. A
	 * non-null score list colours the words, so the other student's pages get colours and the
	 * user's own pages start plain.
	 */
	private void addCaptionView(ArrayList<HDCaptionTextView> list, String content, ArrayList<WordScore> scoreList, float dimensionPixelSize) {
		final float textSize = getResources().getDimension(R.dimen.text_size_16);
		final int textColor = getResources().getColor(R.color.black);
		final float wordSeparator = getResources().getDimension(R.dimen.px_15);
		final float lineSpace = getResources().getDimension(R.dimen.px_5);

		HDCaptionTextView textView = new HDCaptionTextView(this);
		textView.setCaptionSize(textSize);
		textView.setCaptionColor(textColor);
		textView.setCaptionWordGap(wordSeparator);
		textView.setCaptionLineGap(lineSpace);
		textView.setFocusUnderLineColor(Color.WHITE);
		textView.setCaptionTextClicker(new PkSubmitListener(this));
		
		textView.setCaption(content, dimensionPixelSize, false);
		if (scoreList != null) {
			textView.setMultiColor(scoreList);
		}
		list.add(textView);
	}
	
	/**
	 * Moves both pagers together so the other student's line and the user's line stay on the same
	 * index.
	 */
	void setPagerPosition(int index) {
		captionPagerOthers.setCurrentItem(index);
		captionPagerMine.setCurrentItem(index);
	}
	
	/**
	 * 本句胜利时显示胜利图片并播放动画
	 * @param isWin 本句是否胜利
	 */
	private void showWinImage(boolean isWin) {
		// Passing false does nothing; a win swaps any previous image for the win image and
		// animates it toward side 1.
		if (isWin) {
			resultLayout.removeAllViews();
			ImageView winImage = new ImageView(this);
			winImage.setImageResource(R.drawable.win_center);
			resultLayout.addView(winImage);
			playResultAnimation(winImage, 1);
		}
	}
	
	/**
	 * 获取控件X轴方向的偏移量
	 */
	private int getOffsetX(int side) {
		// Screen centre minus two dimension terms. For example, a 1280 px screen with dimensions
		// of 200 and 50 gives 640 - 200 - 25 = 415, which playResultAnimation negates to move
		// left.
		int screenWidth = AppEnvironmentUtils.getScreenWidth(this);
		int offset = 0;
		if (side == 1) {
			offset = screenWidth/2 - (int) getResources().getDimension(R.dimen.px_195) - (int) getResources().getDimension(R.dimen.px_47)/2;
		} else if (side == 2) {
			// backBtn.getWidth() is 0 before layout, so this value is only correct once the screen
			// has been laid out.
			offset = screenWidth/2 - (int) getResources().getDimension(R.dimen.px_20) - backBtn.getWidth()/2 - (int) getResources().getDimension(R.dimen.px_111)/2;
		}
		return offset;
	}
	
	/**
	 * 设置语音动画可见
	 */
	void setVoiceAnimVisible(boolean visible) {
		// Relies on voiceAnimation having been taken from the image's drawable in bindListeners;
		// stop is called only if the animation is running.
		if (visible) {
			voiceAnim.setVisibility(View.VISIBLE);
			voiceAnimation.start();
		} else {
			voiceAnim.setVisibility(View.GONE);
			if (voiceAnimation.isRunning()) {
				voiceAnimation.stop();
			}
		}
	}
	
	/**
	 * 获取控件Y轴方向的偏移量
	 */
	private int getOffsetY(int side) {
		int screenHeight = AppEnvironmentUtils.getScreenHeight(this);
		int offset = 0;
		if (side == 1) {
			// Same pattern as getOffsetX. For example, a 720 px screen with dimensions of 120 and
			// 20 gives 360 - 120 - 10 = 230.
			offset = screenHeight/2 - (int) getResources().getDimension(R.dimen.px_120) - (int) getResources().getDimension(R.dimen.px_20)/2;
		} else if (side == 2) {
			offset = screenHeight/2 - (int) getResources().getDimension(R.dimen.px_20) - backBtn.getHeight()/2 - (int) getResources().getDimension(R.dimen.px_116)/2;
		}
		return offset;
	}

	private void setBlinkFollowVisible(boolean visible) {
		if (visible) {
			blinkFollowDot.setVisibility(View.VISIBLE);
			blinkAnimation.start();
		} else {
			blinkFollowDot.setVisibility(View.GONE);
			if (blinkAnimation.isRunning()) {
				blinkAnimation.stop();
			}
		}
	}
	
	/**
	 * 提交pk结果
	 */
	private void submitPkResult(int result) {
		// Posts the final outcome code (1, 2 or 3) against the study record's log id.
		ScoreApi.savePkRecord(studyRecord.lessonLogid, result, new PkGenericCallback(this));
	}
	
	/**
	 * Shows the click layout and makes it clickable, or hides it and makes it not clickable.
	 */
	void setClickLayoutEnabled(boolean isEnabled) {
		if (isEnabled) {
			clickLayout.setVisibility(View.VISIBLE);
		} else {
			clickLayout.setVisibility(View.GONE);
		}
		clickLayout.setClickable(isEnabled);
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// getExtras assumes the activity was launched through start; a bare intent would give a
		// null bundle here.
		recordId = extras.getLong("extra0");
		studyRecord = (HDStudyRecordModel) extras.getSerializable("extra1");
		stuInfo = (HDStuInfoModel) extras.getSerializable("extra2");
	}

	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		// Creates the sound manager early so that playSound calls later in the contest find it
		// ready.
		SoundEffectManager.getInstance(this); //初始化声音管理器
		// The casts need the layout images to use frame-animation drawables.
		voiceAnimation = (AnimationDrawable) voiceAnim.getDrawable(); //音量动画
		blinkAnimation = (AnimationDrawable) blinkFollowDot.getDrawable(); // 跟随点击动画

		captionPagerOthers.setOnPageChangeListener(new PkPageChangeListener(this));

		backBtn.setOnClickListener(new PkBackClickListener(this));
		leftCaption.setOnClickListener(new PkPreviousClickListener(this));
		rightCaption.setOnClickListener(new PkNextClickListener(this));
		speakBtn.setOnClickListener(new PkFollowClickListener(this));
		listenOthersBtn.setOnClickListener(new PkHintClickListener(this));
		listenSelfBtn.setOnClickListener(new PkRepeatClickListener(this)); // 听自己

		// Requests the lesson's caption list; the rest of the setup follows from the callback this
		// request is given.
		loadLessonScene();
	}
	
	/**
	 * 播放视频
	 */
	final void playVideo() {
		// Listeners are attached before the path is set so that early errors and pauses reach this
		// activity.
		videoView.setOnVideoErrorListener(this);
		videoView.setOnVideoProgressListener(this);
		videoView.setOnVideoCompleteListener(this);
		videoView.setOnVideoPauseListener(this);
		videoView.setVideoPath(studyRecord.videoPath, studyRecord.videoSize, false);

		// Starts at the current line once captions exist; with none, the video is loaded but
		// nothing plays.
		if (captions != null && captions.size() > 0) {
			playCaption(captions.get(currentIndex));
		}
	}
	
	final void pauseVideo() {
		if (videoView != null) {
			videoView.pauseVideo();
		}
	}
	
	/**
	 * 将获得的对方pk结果与视频字母匹配后加载跟读字幕view
	 *
	 */
	final void onPkDataLoaded(String photo) {
		// Matching has to run first: the empty check and the loop below rely on the two lists
		// being trimmed to paired lines.
		matchSubtitles();
		if(voiceModels.size() == 0 || captions.size() == 0){
			showToast(R.string.lesson_cannot_pk);
			finish();
			// finish() runs at once, and FinishActivityRunnable is also posted 200 ms later.
			BraneliaApp.getHandler().postDelayed(new FinishActivityRunnable(this), 200);
			return;
		}
		for (int i = 0; i < voiceModels.size(); i++) {
			HDVoiceModel vc = voiceModels.get(i);
			ArrayList<WordScore> ws = new ArrayList<WordScore>();
			if (!TextUtils.isEmpty(vc.wordScore)){
				try{
					// The score string holds "|"-separated entries of word:level:score. For
					// example, "hello:2:85.5|hi:0:40" gives two WordScores, the first with
					// ScoreColor.values()[2] and 85.5.
					String[] wss = vc.wordScore.split("\\|");
					for (String s : wss) {
						GyLog.d("wordScore.score :" + s);
						String[] ss = s.split(":");
						// Entries that do not split into exactly three parts are skipped.
						if (ss != null && ss.length == 3) {
							WordScore w = new WordScore();
							w.word = ss[0];
							w.level = ScoreColor.values()[Integer.parseInt(ss[1])];
							w.score = Float.parseFloat(ss[2]);
							ws.add(w);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}

			}
			
			
			addCaptionView(othersCaptionViews,voiceModels.get(i).subTitle, ws, getResources().getDimension(R.dimen.px_550));
		}
		othersAdapter = new CaptionPagerAdapter(this, othersCaptionViews);
		captionPagerOthers.setAdapter(othersAdapter);
		ImageProxy.displayAvatar(otherAvatar, photo);
	}
	
	/* 
	 * 刷新页面元素状态
	 */
	final void refreshUi() {
		// Syncs all three buttons and the result icons with idle and the current line's score.
		updateListenOthersButton();
		updateListenSelfButton();
		updateMicButton();
		updateResultIcons();
		showWinImage(false);
	}

	private void loadLessonScene() { // 获取某一字幕集的跟读字幕集
		SceneApi.getSubtitleListVersion(studyRecord.lessonId, studyRecord.sceneId, studyRecord.version, new PkCaptionCallback(this));
	}
	
	/**
	 * 获取对方的pk结果
	 *
	 */
	final void fetchPkData() {
		String lessonId = studyRecord.lessonId;
		long sceneId = studyRecord.sceneId;
		// The loading indicator is shown here and left for the voice-list callback to handle.
		showLoading(true);
		VoiceApi.getStuVoiceList(recordId, lessonId, sceneId, new PkVoiceCallback(this));
	}
	
	/**
	 * Keeps only lines that appear in both lists and reorders them into parallel lists in caption
	 * order. If several voice entries match one caption, that caption is added once for each
	 * match.
	 */
	private void matchSubtitles() {
		if(voiceModels.size() == 0 || captions.size() == 0){
			return;
		}
		ArrayList<HDVoiceModel> newVoiceModels = new ArrayList<HDVoiceModel>();
		ArrayList<HDCaptionModel> newCaptions = new ArrayList<HDCaptionModel>();
		int length = captions.size();
		for (int i = 0; i < length; i++) { //遍历跟读字幕集
			for (HDVoiceModel hdVoiceModel : voiceModels) { //遍历对方的跟读语音对象集
				// Only standalone punctuation tokens are dropped. For example, "Hello , world !"
				// becomes "hello world", but "world!" keeps its "!".
				String[] strings = captions.get(i).getContent().split(" ");
				String deststr = "";
				for (String str : strings) {
					if (!str.equals(".") && !str.equals(",") && !str.equals("!") && !str.equals(":") && !str.equals("?") && !str.equals(";")) {
						deststr = deststr + str + " ";
					}
				}
				if (hdVoiceModel.subTitle.equals(deststr.trim().toLowerCase())) { //判断语音对象的子字母和跟读字幕集的字幕对象的字母是否相同
					GyLog.d("deststr=\r" + deststr + "\r" + hdVoiceModel.subTitle + "\r");
					// The voice entry takes the caption's original wording, so both pagers show
					// the same text.
					hdVoiceModel.subTitle = captions.get(i).getContent();
					newVoiceModels.add(hdVoiceModel);
					newCaptions.add(captions.get(i));
				}
			}
		}
		// The lists are cleared and refilled in place rather than replaced, so other holders of
		// the same list objects see the change.
		voiceModels.clear();
		voiceModels.addAll(newVoiceModels);
		captions.clear();
		captions.addAll(newCaptions);
	}

	final void startScoring() {
		// Any earlier scoring task is cancelled before a new one is made from the paired lists.
		cancelTask(scoreTask);
		scoreTask = new GrammarDownloadTask(voiceModels, captions, new PkLoadListener(this));
		scoreTask.execute(new HDLessonInfoModel[0]);
	}

	final void loadFollowCaptions() {
		for (int i = 0; i < captionModels.size(); i++) {
			// Only captions marked for reading (followStatus 1) join the contest, and each one
			// gets an unscored 0 entry at its new position.
			if (captionModels.get(i).followStatus == 1) {
				captions.add(captionModels.get(i));
				scoreMap.put(captions.size() - 1, 0);
			}
		}
		ImageProxy.displayAvatar(myAvatar, AppParams.getInstance().getCurrentUser().photo);
	}
	
	final void buildResultViews() {
		//给self的跟读字幕集赋值
		for (int i = 0; i < captions.size(); i++) {
			addCaptionView(mineCaptionViews, captions.get(i).getContent(), null, getResources().getDimension(R.dimen.px_550));
			scoreMap.put(i, 0);
		}
		mineAdapter = new CaptionPagerAdapter(this, mineCaptionViews);
		captionPagerMine.setAdapter(mineAdapter);
		ImageProxy.displayAvatar(myAvatar, AppParams.getInstance().getCurrentUser().photo);
	}
	
	/**
	 * 刷新听对方按钮可用状态
	 */
	final void updateListenOthersButton() {
		// Enabled only when the controls are unlocked and the other student's recording exists in
		// the video cache.
		listenOthersBtn.setImageResource(!idle && hasVoiceFile() ? R.drawable.listen_others : R.drawable.listen_others_nonactivated);
		listenOthersBtn.setEnabled(!idle && hasVoiceFile());
	}

	/**
	 * 刷新听自己按钮可用状态
	 */
	final void updateListenSelfButton() {
		// Lets the user hear their own take only after the current line has been scored.
		listenSelfBtn.setImageResource(!idle && scoreMap.get(currentIndex) != 0 ? R.drawable.listen_self : R.drawable.listen_self_nonactivated);
		listenSelfBtn.setEnabled(!idle && scoreMap.get(currentIndex) != 0);
	}
	
	/**
	 * 刷新话筒按钮可用状态
	 */
	final void updateMicButton() {
		// The blinking dot and the long-press hint appear only while the microphone is usable.
		speakBtn.setImageResource(idle ? R.drawable.microphone_nonactivated : R.drawable.microphone_activated);
		speakBtn.setEnabled(!idle);
		setBlinkFollowVisible(!idle);
		longClickFollow.setVisibility(idle ? View.INVISIBLE : View.VISIBLE);
	}
	
	/**
	 * 判断是否存在对方的原声录音文件
	 */
	private boolean hasVoiceFile() {
		boolean hasFile = false;
		if (voiceModels != null && voiceModels.size() > 0) {
			// Needs currentIndex to be below voiceModels' size.
			String amrFileName = VideoCacheManager.getInstance().getAmrFileName(voiceModels.get(currentIndex).filePath);
			String voicePath = AppEnvironment.getVideosCacheDir() + amrFileName;
			File file = new File(voicePath);
			hasFile = file.exists();
		}
		return hasFile;
	}

	/**
	 * 播放对方的原声录音
	 */
	final void playVoice() {
		// The old player is released first, so only one recording plays at a time.
		releaseMediaPlayer();
		mediaPlayer = new MediaPlayer();
		try {
			String amrFileName = VideoCacheManager.getInstance().getAmrFileName(voiceModels.get(currentIndex).filePath);
			mediaPlayer.setDataSource(AppEnvironment.getVideosCacheDir() + amrFileName);
			mediaPlayer.setOnPreparedListener(new PkPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new PkCompletionListener(this));
			mediaPlayer.setOnErrorListener(new PkErrorListener(this));
			// prepare() is synchronous, so start can follow it directly; any failure before start
			// shows a toast and leaves idle and the buttons unchanged.
			mediaPlayer.prepare();
			mediaPlayer.start();
			idle = true;
			setClickLayoutEnabled(true);
			updateListenSelfButton();
			updateMicButton();
		} catch (Exception e) {
			ToastUtils.showToast(this, R.string.voice_play_error);
			e.printStackTrace();
		}

	}

	private void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 *
	 * 从本地加载跟读语音录音文件
	 *
	 */
	final void playLocalCaptionVoice() {
		// Plays the user's own recording, which uses the same path that showRecognizeSpeechPage
		// records to.
		HDCaptionModel caption = captions.get(currentIndex);
		if (caption == null) {
			return;
		}
		String filePath = AppEnvironment.getPcmRecordVoicePath(studyRecord.sceneId, studyRecord.lessonId + "pk", caption.index);
		File file = new File(filePath);
		if (file.exists()) {
			idle = true;
			setClickLayoutEnabled(true);
			updateListenOthersButton();
			updateMicButton();
			// The controls are locked first, and the recording is handed to PkDownloadTask 200 ms
			// later.
			BraneliaApp.getHandler().postDelayed(new PkDownloadTask(this,filePath),200);
		} else {
			showToast(R.string.notify_no_local_voice);
		}
	}

	final void runPkTask() {
		// An earlier task is cancelled before the next one starts.
		cancelTask(pkTask);
		pkTask = new GrammarInitTask(this);
		pkTask.execute();
	}

	/**
	 * 收到自动语音识别结果后，根据本句pk结果更新界面状态
	 *
	 */
	private void evaluateSpeech() {
		//判断本句的pk结果
		if (captions.get(currentIndex).speakAverWordScore > voiceModels.get(currentIndex).score) {
			// The user's average word score for the line is compared with the other student's
			// score for the same index: higher wins (1) with the win animation and a sound, equal
			// ties (2), and lower loses (3) with another sound.
			scoreMap.put(currentIndex, 1);
			showWinImage(true);
			SoundEffectManager.getInstance(this).playSound(1002);
		} else if (captions.get(currentIndex).speakAverWordScore == voiceModels.get(currentIndex).score) {
			scoreMap.put(currentIndex, 2);
			showWinImage(false);
			updateResultIcons();
		} else {
			scoreMap.put(currentIndex, 3);
			showWinImage(false);
			updateResultIcons();
			SoundEffectManager.getInstance(this).playSound(1001);
			refreshUi();
		}
		updateListenOthersButton();
		updateListenSelfButton();
		updateMicButton();

		// Counts the lines already scored.
		int c = 0;
		for (Integer key : scoreMap.keySet()) {
			if (scoreMap.get(key) != 0) {	// 0表示未进行pk，1表示胜利，2表示平局，3表示失败
				c++;
			}
		}
		//判断是否当前所有句子都已经完成
		if (c == captions.size() && !resultShown) {	//全部字幕都完成，显示结果
			// Set before the totals are summed so that the summing and the post happen once, even
			// if a line is scored again.
			resultShown = true;
			
			float totalScoreOthers = 0;
			for (HDVoiceModel voiceModel : voiceModels) {
				totalScoreOthers += voiceModel.score;
			}
			
			for (HDCaptionModel caption : captions) {
				totalScore += caption.speakAverWordScore;
			}
			
			// Scores are summed across all lines. For example, the other student's 80 + 70 = 150
			// against the user's 90 + 70 = 160 gives result 1.
			if (totalScoreOthers > totalScore){
				resultType = 3;
				submitPkResult(3);
			}else if (totalScoreOthers == totalScore){
				resultType = 2;
				submitPkResult(2);
			}else{
				resultType = 1;
				submitPkResult(1);
			}
			showFollowFinish();
		}
	}

	@Override
	public void onBackPressed() {
		// Same as the default back behaviour.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_pk);
		// Injection has to come after setContentView, because the annotated fields are looked up
		// in that layout, and before bindListeners uses them.
		Injector.inject(this);
		readIntentExtras();
		bindListeners();
		MooerService.start(this);
	}

	final void delayedStart() {
		// Posts PkExitPopupRunnable after 500 ms.
		BraneliaApp.getHandler().postDelayed(new PkExitPopupRunnable(this), 500);
	}

	@Override
	protected void onDestroy() {
		// Frees the sound effects and any voice player that is still open.
		SoundEffectManager.getInstance(this).destroy();
		releaseMediaPlayer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The video stops whenever the screen is left.
		pauseVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The video mask is shown again each time the screen comes back.
		videoView.showMask(true, false);
	}

	@Override
	public void onVideoAction() {
		GyLog.d("AudioUtils.playPCMAudio-----onVideoPause");
		// A video pause unlocks the controls for the current line.
		idle = false;
		refreshUi();
	}

	@Override
	public void onVideoCompleted() {

	}

	@Override
	public void onPlaybackError(MediaPlayer mp, int what, int extra) {
		// A playback error only pauses the video.
		pauseVideo();
	}

	@Override
	public void onProgress(int progress) {

	}
	
	/**
	 *  自动语音识别完成
	 */
	@Override
	protected void onRecognizeResult(Map<String, String> params) {
		// Expects an "items" entry; a missing one would throw here.
		String s = params.get("items").toString();
		GyLog.d("onRecognizeResult:"+s);
		HDCaptionModel caption = captions.get(currentIndex);
		ArrayList<WordScore> wsl = SpeakScoreUtil.parseRecognizeResult(s);
		if (caption != null) {
			// Stores the recognized text with spaces replaced by "|", then applies the word scores
			// to the caption and colours the user's page.
			caption.resultStr = s.trim().replace(" ", "|");
			SpeakScoreUtil.applyWordScores(caption, wsl);
			mineCaptionViews.get(currentIndex).setMultiColor(wsl);
			if (caption.speakLevel != 0) {
				SpeakScoreUtil.applyWordScores(caption, wsl);
			}
			// Only a non-null caption reaches the win, tie or loss check.
			evaluateSpeech();
		}
	}

	/**
	 *
	 *
	 * 隐藏自动语音识别界面
	 *
	 * @param cancel  是否消除
	 */
	public void hideRecognizeSpeechPage(boolean cancel) {
		GyLog.d("hideRecognizeSpeechPage:");
		// The record is stopped in both cases; only a cancel also removes the fragment and clears
		// recognizing.
		if (recognizeFragment != null) {
			setVoiceAnimVisible(false);
			recognizeFragment.stopRecord();
			if (cancel) {
				recognizing = false;
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.remove(recognizeFragment);
				fragmentTransaction.commitAllowingStateLoss();
				recognizeFragment = null;
			}
		}
	}

	/**
	 *
	 *
	 * 显示自动语音识别界面
	 *
	 * @param caption  当前的跟读字幕
	 */
	public void showRecognizeSpeechPage(String caption) {
		// Sets the recording path before the fragment starts, so the take can be replayed later by
		// playLocalCaptionVoice.
		setRecordFilePath(AppEnvironment.getPcmRecordVoicePath(studyRecord.sceneId, studyRecord.lessonId + "pk", captions.get(currentIndex).index));
		GyLog.d("showRecognizeSpeechPage:"+caption);
		Bundle bundle = createRecognizeArguments(caption);
		// When createRecognizeArguments returns null, no fragment is shown and recognizing stays
		// false.
		if (bundle != null) {
			recognizeFragment = new RecognizeBaseFragment();
			recognizeFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, recognizeFragment)
					.commitAllowingStateLoss();
			recognizing = true;
			// PkAutoSpeakRunnable runs 300 ms after the fragment transaction is committed.
			BraneliaApp.getHandler().postDelayed(new PkAutoSpeakRunnable(this), 300);
		}

	}
}
