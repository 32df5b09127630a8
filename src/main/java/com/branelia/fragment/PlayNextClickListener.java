/*
 * Play/pause toggle for the watch video. Each tap restarts the auto-hide timer. A playing video is
 * then paused and the click counted, and a paused one resumes by seeking to currentPosition; each
 * branch reports its own stat action.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class PlayNextClickListener implements android.view.View.OnClickListener {

    final WatchFragment fragment;

    PlayNextClickListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scheduleHideControls();
        if (fragment.videoView.isPlaying()) {
            StatReporter.getInstance().reportClick(fragment.getActivity(),
                    StatParams.actionParam15);

            fragment.pauseVideo();
            fragment.clickCount = 1 + fragment.clickCount;
        } else {
            StatReporter.getInstance().reportClick(fragment.getActivity(),
                    StatParams.actionParam16);

            fragment.seekTo(fragment.currentPosition);
        }
    }


}
