/*
 * Click handler for the left song slot of a history row.
 */
package com.branelia.library;

import android.view.View;

class FirstSongClickListener implements View.OnClickListener {
    final HistorySongViewHolder holder;

    FirstSongClickListener(HistorySongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until bindItem has set a row with at least one song. Playback starts at
        // that song's index in the activity's full list.
        if (holder.row != null && holder.row.songs.size() > 0) {
            MooreSongPlayActivity.start(holder.activity, null, holder.activity.songs, holder.activity.songs.indexOf(holder.row.songs.get(0)));
        }
    }
}
