/*
 * Hides the student message fragment's face panel when a touch goes down on the bound view.
 * Returning false leaves the touch for the view to handle as usual.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchListener implements View.OnTouchListener {

    final HDStudentMessageFragment fragment;

    MessageTouchListener(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.setFaceKeyboardVisible(false);
        }

        return false;
    }
}
