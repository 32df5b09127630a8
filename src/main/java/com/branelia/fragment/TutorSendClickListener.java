/*
 * Calls the tutor message fragment's sendMessage when the bound view is clicked.
 */
package com.branelia.fragment;

import android.view.View;

class TutorSendClickListener implements View.OnClickListener {

    final HDTutorMessageFragment fragment;

    TutorSendClickListener(HDTutorMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.sendMessage();
    }
}
