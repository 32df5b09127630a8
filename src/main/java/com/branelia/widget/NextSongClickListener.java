/*
 * Click handler that asks the shared MooerService to play the next song, printing any exception
 * instead of letting it reach the click dispatch.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.service.MooerService;

class NextSongClickListener implements View.OnClickListener {
    final MooerMiniPlayerView view;

    NextSongClickListener(MooerMiniPlayerView mooerminiplayerview) {
        view = mooerminiplayerview;
    }

    public void onClick(View v) {
        try {
            MooerService.getInstance().playNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
