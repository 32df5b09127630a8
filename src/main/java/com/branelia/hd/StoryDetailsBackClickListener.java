/*
 * On a tap it calls the activity's onBackPressed, so the button acts like the system back key,
 * including any override of it.
 */
package com.branelia.hd;

import android.view.View;

/**
 * Routes the on-screen back button through onBackPressed.
 */
class StoryDetailsBackClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    StoryDetailsBackClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
