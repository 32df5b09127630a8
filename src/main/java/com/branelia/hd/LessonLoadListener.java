/*
 * Acts on the lesson download result. A result of 1 goes on to load scene info. Any other value
 * shows an error toast, clears the lesson cache and closes the activity.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.download.DownloadResultCallback;

class LessonLoadListener implements DownloadResultCallback {
    final HDExtractiveReadActivity activity;

    LessonLoadListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {

            activity.loadSceneInfo();

        } else {
            activity.showToast(R.string.notify_load_lesson_error);
            activity.clearLessonCache();
            activity.finish();
        }
    }
}
