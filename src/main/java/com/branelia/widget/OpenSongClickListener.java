/*
 * Opens MooreSongPlayActivity for the mini player's current song with a null second argument;
 * clicks do nothing while no song is set.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.library.MooreSongPlayActivity;
import com.branelia.network.model.MooerSongModel;

class OpenSongClickListener implements View.OnClickListener {
    final MooerMiniPlayerView view;

    OpenSongClickListener(MooerMiniPlayerView mooerminiplayerview) {
        view = mooerminiplayerview;
    }

    public void onClick(View v) {
        if (view.currentSong != null)
            MooreSongPlayActivity.startSingle(view.getContext(), null, (MooerSongModel) view.currentSong);
    }
}
