/*
 * Seeks only when the user lets go of the seek bar, passing its progress to the play activity's
 * seekTo. Dragging, and progress changes made in code, do nothing here.
 */
package com.branelia.library;

import android.widget.SeekBar;

class SongSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MooreSongPlayActivity activity;

	SongSeekBarListener(MooreSongPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.seekTo(seekBar.getProgress());
	}

}
