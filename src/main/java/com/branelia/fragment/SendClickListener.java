package com.branelia.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final HDStudentMessageFragment fragment;

    SendClickListener(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.sendMessage();
    }
}
