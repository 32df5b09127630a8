/*
 * Marks the captions fragment as scrolling as soon as a finger goes down on the watched view,
 * without taking over the touch.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class CaptionsTouchListener implements View.OnTouchListener {
	final MooreSongCaptionsFragment fragment;
	CaptionsTouchListener(MooreSongCaptionsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	fragment.scrolling = true;
        }
        // Returning false leaves the event unconsumed, so the view still handles its own
        // scrolling.
        return false;
    }
}
