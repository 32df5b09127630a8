/*
 * Closes the story list screen when its attached view is clicked.
 */
package com.branelia.hd;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final HDStoryListActivity activity;

    FinishClickListener(HDStoryListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
