/*
 * Hides the face keyboard as soon as a finger touches the watched view.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClassgroupTouchListener implements View.OnTouchListener {
	final HDClassgroupFragment fragment;

	ClassgroupTouchListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.setFaceKeyboardVisible(false);
		}

		// Returning false leaves the event unconsumed, so the view still scrolls or clicks as
		// usual.
		return false;
	}
}
