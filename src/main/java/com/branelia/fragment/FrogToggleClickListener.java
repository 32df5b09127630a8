/*
 * Records the click under StatParams.actionParam6, then branches on the fragment's answering flag.
 * When not answering, it hides the bubble and star layout, calls showLoseStars and starts speech
 * recognition. While answering, it sets the mic to listening, stops its animation and resets
 * recognition.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class FrogToggleClickListener implements View.OnClickListener {

	final HDFrogEventFragment fragment;
	
	FrogToggleClickListener(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam6);

		if (!fragment.answering) {
			fragment.bubbleLayout.setVisibility(View.GONE);
			fragment.starLayout.setVisibility(View.INVISIBLE);
			fragment.showLoseStars();
			
			fragment.startRecognition();
		} else {
			fragment.setMicListening(true);
			fragment.setMicAnimating(false);
			
			fragment.resetRecognition();
		}
	}

}
