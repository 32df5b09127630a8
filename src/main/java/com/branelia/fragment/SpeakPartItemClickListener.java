/*
 * Handles taps in the lesson gallery. Every tap resets speaking and pauses the video. The last
 * slot plays the next caption, and any other slot replays its caption only while caption mode is
 * off.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.network.model.HDCaptionModel;
import com.cyrerex.lib.utils.GyLog;

class SpeakPartItemClickListener implements AdapterView.OnItemClickListener {

    final SpeakPartFragment speakFragment;

    SpeakPartItemClickListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GyLog.d("--------------------------------gallery onItemClick:" + position);
        speakFragment.resetSpeakState();
        speakFragment.videoView.pauseVideo();
        // The last adapter position is not a caption but a trigger for the next one; for example,
        // with 5 items, position 4 calls playNextCaption.
        if (position == speakFragment.captionAdapter.getCount() - 1) {
            speakFragment.playNextCaption();
        } else {
            if (!speakFragment.captionMode) {
                HDCaptionModel caption = speakFragment.curLesson.hdCaptionModels.get(position);
                speakFragment.playVideo2(caption);
                //打点统计
                speakFragment.lineCount++;
            }
        }
    }
}
