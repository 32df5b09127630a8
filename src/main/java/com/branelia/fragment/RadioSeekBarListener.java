/*
 * Seeks only when the user lets go of the seek bar. The change and start callbacks do nothing, and
 * on release the bar's progress is passed to playIndex.
 */
package com.branelia.fragment;

import android.widget.SeekBar;

class RadioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MooreRadioFragment fragment;
	RadioSeekBarListener(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { 
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.playIndex(seekBar.getProgress());
	}
}
