/*
 * Closes the emoji panel when a touch begins on the watched view. Returning false leaves the event
 * unconsumed, so the view's own touch handling still runs.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {

	final HDCommentFragment fragment;
	
	CommentTouchListener(HDCommentFragment fragment) {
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
