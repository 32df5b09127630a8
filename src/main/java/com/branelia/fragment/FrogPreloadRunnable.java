/*
 * Shows a preview of the next question's picture. It hides the preview image, then loads the next
 * item's picture into it, with a white rounded frame as the placeholder.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDQuestionModel;
import com.cyrerex.lib.utils.ImageProxy;

class FrogPreloadRunnable implements Runnable {

	final HDFrogEventFragment fragment;
	
	FrogPreloadRunnable(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Returns early if the fragment has lost its parent activity or its view.
		if (fragment.getParentActivity() == null || fragment.getView() == null) {
			return;
		}
		
		fragment.nextQuestionPic.setVisibility(View.INVISIBLE);
		int index = HDFrogEventFragment.questions.indexOf(fragment.currentQuestion);
		// The next picture loads only when one exists. With 5 questions, index 4 (the last) or -1
		// (currentQuestion not found) leaves the preview hidden.
		if (index >= 0 && index < HDFrogEventFragment.questions.size() - 1) {
			HDQuestionModel next = HDFrogEventFragment.questions.get(index + 1);
			ImageProxy.displayImage(fragment.nextQuestionPic, next.picture.filePath, R.drawable.frame_round_white);
		}
	}

}
