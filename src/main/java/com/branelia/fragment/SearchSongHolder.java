/*
 * Holds one search song row's cover, name and duration views. bind passes the holder and row view
 * to Injector.inject, the only step here that sets the @ResId fields, so adapter code calls it
 * first.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SearchSongHolder {
	final SearchSongAdapter adapter;
	@ResId(R.id.song_cover) ImageView cover;
	@ResId(R.id.song_name) TextView name;
	@ResId(R.id.song_time) TextView duration;
	
	SearchSongHolder(SearchSongAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(View view) {
		Injector.inject(this, view);
	}
}
