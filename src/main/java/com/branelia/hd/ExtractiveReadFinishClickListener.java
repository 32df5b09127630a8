/*
 * Click handler for finishing the extractive read. It pauses the video first. With finishState 1
 * it leaves through back handling; otherwise it opens HDReadFinishActivity for a result under
 * request code 1001.
 */
package com.branelia.hd;

import android.content.Intent;
import android.view.View;

class ExtractiveReadFinishClickListener implements View.OnClickListener {

    final HDExtractiveReadActivity activity;

    ExtractiveReadFinishClickListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pauseVideo();
        if (activity.finishState == 1) {
            activity.onBackPressed();
        } else {
            Intent intent = new Intent(activity, HDReadFinishActivity.class);
            activity.startActivityForResult(intent, 1001);
        }
    }
}
