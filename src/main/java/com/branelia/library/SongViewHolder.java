/*
 * Holds the cover, name and duration views of one song row. injectViews hands the holder and the
 * inflated row to Injector.inject, and SongListAdapter keeps the holder in the row's tag.
 */
package com.branelia.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SongViewHolder {
	final SongListAdapter adapter;

	@ResId(value = R.id.song_cover)
	ImageView cover;
	@ResId(value = R.id.song_name)
	TextView name;
	@ResId(value = R.id.song_time)
	TextView time;

	SongViewHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	final void injectViews(View target) {
		Injector.inject(this, target);
	}
}
