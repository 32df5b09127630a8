/*
 * On click, replays the current caption's video and reports a click statistic; the cast requires
 * the host activity to be a WatchTvActivity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.WatchTvActivity;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class SpeakPartWatchClickListener implements View.OnClickListener {

    final SpeakPartFragment speakFragment;

    SpeakPartWatchClickListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
        speakFragment.playVideo2(speakFragment.curCaption);
        StatReporter.getInstance().reportClick((WatchTvActivity) speakFragment.getActivity(),
                StatParams.actionParam43);
    }
}
