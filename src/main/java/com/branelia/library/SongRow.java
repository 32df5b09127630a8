/*
 * Data for one history list item. The adapter and both click listeners use only its first two
 * songs, and songs starts empty.
 */
package com.branelia.library;

import com.branelia.network.model.MooerSongModel;

import java.util.ArrayList;

class SongRow {
    final MooreHistoryPlayActivity activity;
    ArrayList<MooerSongModel> songs;

    SongRow(MooreHistoryPlayActivity activity) {
        this.activity = activity;
        songs = new ArrayList<MooerSongModel>();
    }
}
