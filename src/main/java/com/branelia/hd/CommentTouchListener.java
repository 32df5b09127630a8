/*
 * Closes the face panel as soon as a touch begins on the attached view.
 */
package com.branelia.hd;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final HDBbsCommentActivity activity;

    CommentTouchListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showFaceKeyboard(false);
        }
        // Returning false leaves the event unconsumed, so the view still handles scrolling and
        // clicks as usual.
        return false;
    }
}
