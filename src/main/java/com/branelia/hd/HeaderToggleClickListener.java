/*
 * On click, hides the detail menu first if it is showing, then always starts the story through
 * watchStory.
 */
package com.branelia.hd;

import android.view.View;

class HeaderToggleClickListener implements View.OnClickListener{
    final HDStoryDetailsActivity activity;

    HeaderToggleClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuLayout.getVisibility() == View.VISIBLE)
            activity.setMenuVisible(false);
        activity.watchStory();
    }
}
