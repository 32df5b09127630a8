/*
 * Handler task that passes the notified song to the activity's mini player. It does nothing when
 * miniPlayer is null.
 */
package com.branelia.library;

import com.branelia.network.model.MooerBaseSongModel;

class SongSelectRunnable implements Runnable {
    final SongSelectListener listener;
    final MooerBaseSongModel song;

    SongSelectRunnable(SongSelectListener listener, MooerBaseSongModel song) {
        this.listener = listener;
        this.song = song;
    }

    @Override
    public void run() {
        if (listener.activity.miniPlayer != null) {
            listener.activity.miniPlayer.updateSong(song);
        }
    }
}
