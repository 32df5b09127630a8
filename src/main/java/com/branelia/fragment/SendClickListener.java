/*
 * Send-button handler shared by two fragments, with one field set by whichever constructor is
 * used. For the class group fragment it sends the typed comment, passing 2 as the first argument.
 * For the student message fragment it calls sendMessage.
 */
package com.branelia.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final HDStudentMessageFragment fragment;
    final HDClassgroupFragment classgroupFragment;

    SendClickListener(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
        this.classgroupFragment = null;
    }

    SendClickListener(HDClassgroupFragment fragment) {
        this.fragment = null;
        this.classgroupFragment = fragment;
    }

    public void onClick(View v){
        if (this.classgroupFragment != null) {
            // An empty comment is not sent, but text of only spaces still is.
            if (classgroupFragment.commentInput.getText().toString() != null
                    && !classgroupFragment.commentInput.getText().toString().equals("")) {
                this.classgroupFragment.sendTextComment(2, classgroupFragment.commentInput.getText().toString());
            }
            return;
        }
        this.fragment.sendMessage();
    }
}
