/*
 * Runnable that hides the speech bubble and then moves the fragment on to its next question.
 */
package com.branelia.fragment;

import android.view.View;

class FrogHideRunnable implements Runnable {

	final HDFrogEventFragment fragment;
	
	FrogHideRunnable(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.bubbleLayout.setVisibility(View.GONE);
		
		fragment.nextQuestion();
	}

}
