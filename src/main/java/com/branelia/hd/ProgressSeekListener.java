/*
 * Lets the user scrub playback on the detail screen. A touch start hides the menu, shows the
 * fullscreen controls when needed and sets tracking. Progress changes seek the video only while
 * tracking is set, so progress updates made outside a drag do not move playback. A touch stop
 * clears the flag.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener{
    final HDStoryDetailsActivity activity;
    /**
     * True from touch start to touch stop; it gates seeking in onProgressChanged.
     */
    private boolean tracking;
    private SeekBar seekBar;

    public ProgressSeekListener(HDStoryDetailsActivity activity,SeekBar seekBar) {
        this.activity = activity;
        tracking = false;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        if (activity.sceneModel != null && tracking) {
            this.seekBar.setProgress(progress);
            // Progress is scaled by 1000 before seeking, so a progress of 12 seeks to 12000.
            activity.videoView.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            if (activity.menuLayout.getVisibility() == View.VISIBLE)
                activity.menuLayout.setVisibility(View.GONE);

            // The fullscreen controls are shown only when hidden and in fullscreen, with a new click
            // listener each time.
            if (activity.fullscreenBottomLayout.getVisibility() == View.GONE && activity.fullscreen) {
                activity.fullscreenBottomLayout.setVisibility(View.VISIBLE);
                activity.fullscreenBottomLayout.setOnClickListener(new SeekBarHideClickListener(this));

                // The small language switch is offered only for version 2 scenes.
                if (activity.sceneModel.version == 2) {
                    activity.smallSwapLanguageView.setVisibility(View.VISIBLE);
                    activity.smallSwapLanguageView.setOnClickListener(new ExtensiveToggleClickListener(activity));
                }
            }
            // Set last, so any exception above, such as a null sceneModel, leaves tracking false
            // and that drag will not seek.
            tracking = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
