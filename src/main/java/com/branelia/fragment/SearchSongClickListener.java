/*
 * Starts single-song playback of the row's song from the adapter's context, passing null as the
 * second argument; the song was fixed when the row was bound.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreSongPlayActivity;
import com.branelia.network.model.MooerSongModel;

class SearchSongClickListener implements View.OnClickListener {
	final SearchSongAdapter adapter;
	final MooerSongModel song;
	SearchSongClickListener(SearchSongAdapter adapter, MooerSongModel song) {
		this.adapter = adapter;
		this.song = song;
	}
	
	@Override
	public void onClick(View v) {
		MooreSongPlayActivity.startSingle(adapter.context, null, song);
	}
}
