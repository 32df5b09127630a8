/*
 * Handles gallery selection changes. Speaking state is reset, the last slot reapplies caption
 * mode, and a caption slot starts that caption's video unless it is already current. The adapter
 * is refreshed afterwards so the rows reflect the new selection.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.network.model.HDCaptionModel;

class SpeakPartItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SpeakPartFragment speakFragment;

    SpeakPartItemSelectedListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        speakFragment.resetSpeakState();
        if (position == speakFragment.captionAdapter.getCount() - 1) {
            // Passes the current mode unchanged, with false as the second argument.
            speakFragment.setCaptionMode(speakFragment.captionMode, false);
        } else if (position < speakFragment.captionAdapter.getCount() - 1) {
            HDCaptionModel caption = speakFragment.curLesson.hdCaptionModels.get(position);

            // Reference comparison skips replay when the selection lands on the caption already
            // playing.
            if (speakFragment.curCaption != caption) {
                speakFragment.videoView.pauseVideo();
                speakFragment.playVideo2(caption);
            }
        }

        speakFragment.captionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
