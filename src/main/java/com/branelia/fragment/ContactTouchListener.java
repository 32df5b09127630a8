/*
 * Closes the emoji panel when a touch begins on the watched view. Returning false leaves the event
 * unconsumed, so the view's normal touch handling still runs.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class ContactTouchListener implements View.OnTouchListener {

	final HDContactTeacherFragment fragment;
	
	ContactTouchListener(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 关闭表情键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	fragment.showFaceKeyboard(false);
        }
		return false;
	}

}
