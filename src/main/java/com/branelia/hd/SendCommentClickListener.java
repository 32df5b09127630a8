/*
 * Sends the input text as a type 2 comment when it is not empty; an empty field does nothing.
 */
package com.branelia.hd;

import android.view.View;

class SendCommentClickListener implements View.OnClickListener {
    final HDBbsCommentActivity activity;

    SendCommentClickListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the empty string is rejected, and the text is not trimmed, so whitespace alone is
        // still sent.
        if (activity.inputEdit.getText().toString() != null && !activity.inputEdit.getText().toString().equals("")) {
            // 2: text comment
            activity.sendComment(2, activity.inputEdit.getText().toString());
        }
    }
}
