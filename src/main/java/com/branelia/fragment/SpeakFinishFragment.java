/*
 * Shows the result after a lesson is spoken. onViewCreated reads the scene, lesson and response
 * from LessonCacheManager, then showResult computes the new score, compares bonus tiers against
 * the previous best, draws the score as digit images, uploads it and marks the lesson completed.
 * The speak-finish and caption notifiers are set to false when the view is created and to true
 * when it is destroyed.
 */
package com.branelia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.core.CaptionStateNotifier;
import com.branelia.core.LessonCompletedNotifier;
import com.branelia.core.SpeakFinishNotifier;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.ScoreApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.upload.UploadScoreTask;
import com.branelia.util.SpeakScoreUtil;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.HashMap;

public class SpeakFinishFragment extends BaseFragment
{
	@ResId(R.id.lesson_finish_ok)
	private ImageView okButton;
	@ResId(R.id.lesson_finish_score_layout)
	private LinearLayout scoreLayout;
	@ResId(R.id.lesson_finish_add_guabi_num)
	private TextView addGuabiNum;
	@ResId(R.id.guabianim)
	ImageView guabiAnim;
	private HDSceneInfoResponse sceneInfoResponse;
	private HDSceneInfoModel curScene;
	private HDLessonInfoModel lessonDetail;

	/**
	 * Set by computeScore and read by uploadScore, so showResult must compute the score before
	 * uploading.
	 */
	private float currentScore;
	SpeakPartFragment speakPart;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vw = inflater.inflate(R.layout.fragment_speakfinish, null);
		return vw;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		SpeakFinishNotifier.getTag().notifyModify(true);
		CaptionStateNotifier.getTag().notifyModify(true);
	}

	/**
	 * Maps a score to a bonus tier. For example, 8.5 or above gives addMoney_8, 7.9 gives
	 * addMoney_7, 6.5 gives addMoney_6, and anything below 6.5 gives 0.
	 */
	private int scoreBonus(float score)
	{
		if (score >= 8.5F)
			return sceneInfoResponse.addMoney_8;
		if (score >= 7.5F)
			return sceneInfoResponse.addMoney_7;
		if (score >= 6.5F)
			return sceneInfoResponse.addMoney_6;
		return 0;
	}

	private void showResult()
	{
		okButton.setOnClickListener(new SpeakFinishClickListener(this));
		getView().setOnClickListener(new SpeakFinishEmptyClickListener(this));

		// lessonDetail ==> score
		float s1 = lessonDetail.score;
		// compute score

		float score = computeScore();

		// The previous best is read before computeScore, which may raise lessonDetail.score. For
		// example, going from 7.0 to 8.6 awards addMoney_8 minus addMoney_7.
		int current_bonus = scoreBonus(score);
		int pre_bonus = scoreBonus(s1);

		// show add guabi
		if (current_bonus > pre_bonus)
		{
			int addBonus = current_bonus - pre_bonus;
			showAddGuabi(addBonus);
			guabiAnim.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) guabiAnim.getDrawable();
			if (anim != null)
				anim.start();
			// Runs the hide runnable 1500 ms after the coin animation starts.
			getHandler().postDelayed(new SpeakFinishHideRunnable(this), 1500);
		} else
		{
			showAddGuabi(0);
		}
		// show score
		showScoreDigits(String.valueOf(score));
		// upload score
		uploadScore();
		// set lesson detail
		lessonDetail.studyCompleted = true;

		LessonCompletedNotifier.getTag().notifyModify(true);

		// update lesson detail in sceneInfoResponse
		for (HDLessonInfoModel lesson : sceneInfoResponse.hdLessonInfoModels)
		{
			// Copies the best score into the matching lesson in the scene response, matching
			// lesson IDs with equals.
			if (lesson.lessonId.equals(lessonDetail.lessonId))
			{
				lesson.score = lessonDetail.score;
			}
		}

	}

	private void showAddGuabi(int guabis)
	{
		StringBuilder sb = new StringBuilder();
		// For example, 3 shows as "X 3".
		sb.append("X ").append(guabis);
		addGuabiNum.setText(sb.toString());
	}

	private void showScoreDigits(String score)
	{
		scoreLayout.removeAllViews();
		// The unit character gets its own image, so "8.6" is drawn as '8', '.', '6', '分'.
		score += "分";
		LinearLayout.LayoutParams parms = null;
		char[] scoreDigit = score.toCharArray();
		HashMap<Character, Integer> images = new HashMap<Character, Integer>();
		images.put('.', R.drawable.num_dot);
		images.put('0', R.drawable.num_zero);
		images.put('1', R.drawable.num_one);
		images.put('2', R.drawable.num_two);
		images.put('3', R.drawable.num_three);
		images.put('4', R.drawable.num_four);
		images.put('5', R.drawable.num_five);
		images.put('6', R.drawable.num_six);
		images.put('7', R.drawable.num_seven);
		images.put('8', R.drawable.num_eight);
		images.put('9', R.drawable.num_nine);
		images.put('分', R.drawable.num_fen);

		int imageHeight = (int) getResources().getDimension(R.dimen.px_140);
		for (int i = 0; i < scoreDigit.length; i++)
		{
			ImageView imgView = new ImageView(getActivity());
			// Every character of the string must be a key in this map, because the Integer lookup
			// is unboxed.
			int resID = images.get(scoreDigit[i]);
			if (resID > 0)
			{
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), resID);
				imgView.setImageBitmap(bmp);
				ImageProxy.addCache(bmp);
				// Each image keeps its aspect ratio at a fixed height. For example, with a height
				// of 140 and a 50x100 bitmap, the width is 70.
				int imageWidth = imageHeight * bmp.getWidth() / bmp.getHeight();
				parms = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			}
			scoreLayout.addView(imgView, parms);
		}
	}

	private float computeScore()
	{
		// The score is computed and clamped, then rounded to one decimal by formatting and parsing
		// it; only a higher value replaces the stored best.
		SpeakScoreUtil.computeSpeakScore(lessonDetail, lessonDetail.hdCaptionModels);
		currentScore = SpeakScoreUtil.clampSpeakScore(lessonDetail);
		currentScore = Float.parseFloat(SpeakScoreUtil.formatScore(currentScore, 1));
		if (currentScore > lessonDetail.score)
			lessonDetail.score = currentScore;

		// The lesson is reset after scoring and before it is saved to the cache under the scene
		// ID.
		lessonDetail.reset();
		// update scene info
		LessonCacheManager.getInstance().saveLessonDetail(curScene.sceneId, lessonDetail);
		return currentScore;
	}

	private void uploadScore()
	{
		// Builds "content|score" for each speak line, joined by "_". For example, two lines give
		// "hello|8.0_bye|7.5".
		StringBuffer speakLog = new StringBuffer();
		for (HDCaptionModel caption : lessonDetail.hdCaptionModels)
		{
			if (caption != null && caption.isSpeakLine())
			{
				if (speakLog.length() > 0)
				{
					speakLog.append("_");
				}
				speakLog.append(caption.getContent());
				speakLog.append("|");
				speakLog.append(caption.speakAverWordScore);
			}
		}

		// A task carrying the same values is handed to the upload callback along with the request.
		UploadScoreTask task = new UploadScoreTask(curScene.sceneId, lessonDetail.lessonId,
				currentScore, speakLog.toString());
		showLoading(true);
		ScoreApi.setStuScore(curScene.sceneId, lessonDetail.lessonId, currentScore,
				speakLog.toString(), new SpeakFinishUploadCallback(this, task));
	}

	public void setSpeakPart(SpeakPartFragment speakPart)
	{
		this.speakPart = speakPart;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		// All three cached values are read before showResult, which dereferences each of them.
		sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
		curScene = LessonCacheManager.getInstance().getCurScene();
		lessonDetail = LessonCacheManager.getInstance().getCurLessonDetail();
		showResult();
		// Set to false here and back to true in onDestroyView.
		SpeakFinishNotifier.getTag().notifyModify(false);
		CaptionStateNotifier.getTag().notifyModify(false);
	}
}
