/*
 * Toggles playback on the shared MooerService: pauses if it reports playing, otherwise starts
 * playing; any exception from the service is printed and swallowed.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.service.MooerService;

class PlayPauseClickListener implements View.OnClickListener {
    final MooerMiniPlayerView view;

    PlayPauseClickListener(MooerMiniPlayerView mooerminiplayerview) {
        view = mooerminiplayerview;
    }

    public void onClick(View v) {
        try {
            if (MooerService.getInstance().isPlaying())
                MooerService.getInstance().pause();
            else
                MooerService.getInstance().play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
