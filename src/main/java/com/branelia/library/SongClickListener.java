/*
 * Opens the song play screen for the clicked row, passing the detail activity's sheet, its whole
 * songs list and this row's position.
 */
package com.branelia.library;

import android.view.View;

class SongClickListener implements View.OnClickListener {

	final SongListAdapter adapter;
	final int position;

	SongClickListener(SongListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MooreSongPlayActivity.start(adapter.context, adapter.activity.sheet, adapter.activity.songs, position);
	}

}
