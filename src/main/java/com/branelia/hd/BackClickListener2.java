package com.branelia.hd;

import android.view.View;

/**
 * Routes the on-screen back button through onBackPressed.
 */
class BackClickListener2 implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    BackClickListener2(HDStoryDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
