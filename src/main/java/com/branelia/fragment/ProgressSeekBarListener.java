/*
 * Turns drags on the progress bar into video seeks, and stops the controls from auto-hiding while
 * the finger is down.
 */
package com.branelia.fragment;

import android.widget.SeekBar;

class ProgressSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener {
    final WatchFragment fragment;
    /**
     * True only between the start and stop of a touch, so progress changes made by code do not
     * trigger a seek.
     */
    private boolean tracking;
    private SeekBar seekBar;

    public ProgressSeekBarListener(WatchFragment watchFragment, SeekBar seekBar) {
        this.seekBar = seekBar;
        fragment = watchFragment;
        tracking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar1, int i, boolean flag) {
        fragment.hideOverlay();
        if (fragment.sceneInfoModel == null) {
            return;
        }
        if (tracking) {
            seekBar.setProgress(i);
            // Progress is scaled by 1000 before seeking, so progress 75 seeks to 75000.
            fragment.seekTo(i * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        fragment.cancelHideControls();
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        fragment.scheduleHideControls();
        tracking = false;
    }
}
