/*
 * Holds the views of one history item, which shows two songs, plus the SongRow bound to it.
 * initViews must run once on the inflated root. Injector fills the @ResId fields from that view,
 * then each cover gets a listener that reads row at click time, so rebinding needs no new
 * listeners.
 */
package com.branelia.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class HistorySongViewHolder {
    SongRow row;
    final MooreHistoryPlayActivity activity;

    HistorySongViewHolder(MooreHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @ResId(R.id.song_cover1)
    ImageView cover1;
    @ResId(R.id.song_cover2)
    ImageView cover2;
    @ResId(R.id.song_name1)
    TextView name1;
    @ResId(R.id.song_name2)
    TextView name2;
    @ResId(R.id.song_time1)
    TextView time1;
    @ResId(R.id.song_time2)
    TextView time2;

    final void initViews(View root) {
        Injector.inject(this, root);
        cover1.setOnClickListener(new FirstSongClickListener(this));
        cover2.setOnClickListener(new SecondSongClickListener(this));
    }
}
