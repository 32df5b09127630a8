/*
 * On a voice download result of 1, it runs the PK task, passes the student's photo to the
 * data-loaded step and builds the result views. Any other result shows an error toast and closes
 * the activity.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.download.VoiceResultCallback;

class PkLoadListener implements VoiceResultCallback {
    final HDPKActivity activity;

    PkLoadListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {
            activity.runPkTask();

            activity.onPkDataLoaded(activity.stuInfo.photo);

            activity.buildResultViews();
        } else {
            activity.showToast(R.string.notify_load_lesson_error);
            activity.finish();
        }
    }
}
