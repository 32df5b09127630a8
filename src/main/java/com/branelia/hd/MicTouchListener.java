/*
 * Touch handler for the microphone button: pressing sets recognizing and opens the speech
 * recognition page for the caption's grammar, while lifting or cancelling hides that page.
 */
package com.branelia.hd;

import android.view.MotionEvent;
import android.view.View;

import com.cyrerex.lib.utils.GyLog;

class MicTouchListener implements View.OnTouchListener {
	final HDTVConnectActivity activity;

	MicTouchListener(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GyLog.d("HDTVConnectActivity press mic");
			activity.recognizing = true;
			activity.showRecognizeSpeechPage(activity.captionModel.grammarId);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GyLog.d("HDTVConnectActivity release mic");
			activity.hideRecognizeSpeechPage(false);
			break;
		}

		// Returning true consumes every event, which keeps the down event claimed so the later up
		// or cancel event reaches this listener.
		return true;
	}
}
