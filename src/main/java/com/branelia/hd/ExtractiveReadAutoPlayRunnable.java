/*
 * Runnable that starts recording in the recognize fragment only if recognition is still on and the
 * fragment exists when the runnable runs.
 */
package com.branelia.hd;

class ExtractiveReadAutoPlayRunnable implements Runnable {

    final HDExtractiveReadActivity activity;

    ExtractiveReadAutoPlayRunnable(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isRecognizing && activity.recognizeFragment != null) {
            activity.recognizeFragment.startRecord();
        }
    }
}
