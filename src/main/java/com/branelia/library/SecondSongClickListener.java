/*
 * Click handler for the right song slot of a history row.
 */
package com.branelia.library;

import android.view.View;

class SecondSongClickListener implements View.OnClickListener {
    final HistorySongViewHolder holder;

    SecondSongClickListener(HistorySongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Needs a bound row with at least two songs. Playback starts at the second song's index in
        // the activity's full list.
        if (holder.row != null && holder.row.songs.size() > 1) {
            MooreSongPlayActivity.start(holder.activity, null, holder.activity.songs, holder.activity.songs.indexOf(holder.row.songs.get(1)));
        }
    }
}
