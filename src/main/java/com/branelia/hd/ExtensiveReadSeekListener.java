package com.branelia.hd;

import android.widget.SeekBar;

/**
 * Seek bar listener for the extensive read video; the bar's progress is counted in seconds. Touch
 * start sets isPaused and pauses. Touch stop clears isPaused, pauses, and resumes at the chosen
 * second unless a purchase prompt is pending.
 */
class ExtensiveReadSeekListener implements SeekBar.OnSeekBarChangeListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadSeekListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.seekBar.setProgress(progress);
        // unpaid scenes may only be dragged into the first 60 seconds
        if (activity.isPaused && activity.sceneInfo.isInclude == 0
                && activity.sceneInfo.price > 0 && progress >= 60) {
            // playbackPosition is kept in seconds; the unlock listener scales it back to
            // milliseconds.
            activity.playbackPosition = progress;
            activity.pauseForPurchase(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isPaused = true;
        activity.pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.isPaused = false;
        activity.pausePlayback();
        if (!activity.purchasePending) {
            // resumePlayback takes milliseconds, so second 42 becomes 42000.
            activity.resumePlayback(seekBar.getProgress() * 1000);
        }
    }
}
