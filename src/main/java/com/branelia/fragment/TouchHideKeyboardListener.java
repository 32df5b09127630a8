/*
 * Closes the message fragment's face keyboard when a touch begins on the view this listener is
 * attached to.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {

    final HDTutorMessageFragment fragment;

    TouchHideKeyboardListener(HDTutorMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.setFaceKeyboardVisible(false);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // clicks normally.
        return false;
    }
}
