/*
 * Toggles the caption channel between states 1 and 2. Each tap restarts the auto-hide timer,
 * reports a stat for the chosen state, switches caption visibility and refreshes the channel
 * button.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class SubtitleToggleClickListener implements android.view.View.OnClickListener {
    final WatchFragment fragment;

    SubtitleToggleClickListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scheduleHideControls();
        if (fragment.channelState == 1) {
            StatReporter.getInstance().reportClick(fragment.getActivity(),
                    StatParams.actionParam22);
            fragment.channelState = 2;
            // The first argument is true only when hasEnglishSubtitle is not 1. Only the second
            // flag differs between the branches: false when moving to state 2 and true when moving
            // to state 1.
            fragment.videoView.setCaptionVisibility(fragment.sceneInfoModel.hasEnglishSubtitle != 1, false);
        } else {
            StatReporter.getInstance().reportClick(fragment.getActivity(),
                    StatParams.actionParam23);
            fragment.channelState = 1;
            fragment.videoView.setCaptionVisibility(fragment.sceneInfoModel.hasEnglishSubtitle != 1, true);
        }
        fragment.updateChannelButton();
    }
}
