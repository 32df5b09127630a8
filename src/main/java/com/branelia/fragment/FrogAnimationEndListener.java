/*
 * Animation listener that acts only on animation end. It shows the question captured at
 * construction, hides the bubble, and makes the star layout invisible while it keeps its space. It
 * then re-enables the mic button and calls showLoseStars. The start and repeat callbacks are
 * empty.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.network.model.HDQuestionModel;

class FrogAnimationEndListener implements Animation.AnimationListener {

	final HDFrogEventFragment fragment;
	final HDQuestionModel question;
	
	FrogAnimationEndListener(HDFrogEventFragment fragment, HDQuestionModel question) {
		this.fragment = fragment;
		this.question = question;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.showQuestion(question);
		
		fragment.bubbleLayout.setVisibility(View.GONE);
		fragment.starLayout.setVisibility(View.INVISIBLE);
		fragment.micButton.setEnabled(true);
		
		fragment.showLoseStars();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
