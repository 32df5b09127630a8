/*
 * Runs PCM playback of the given text on a separate thread, along with the caption and image view
 * it belongs to.
 */
package com.branelia.fragment;

import android.widget.ImageView;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.util.AudioUtil;

class SpeakPartImageThread extends Thread {

    final SpeakPartFragment speakFragment;

    final String text;

    final HDCaptionModel captionModel;

    final ImageView imageView;

    SpeakPartImageThread(SpeakPartFragment speakFragment, String text, HDCaptionModel captionModel, ImageView imageView) {
        this.speakFragment = speakFragment;
        this.text = text;
        this.captionModel = captionModel;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The finish callback reports back through the fragment's handler, and the
        // IsNotBusyCondition built from this thread is passed along as the stop condition.
        AudioUtil.playPcmAudioWithStop(speakFragment.getActivity(), text,
                new SpeakPartImageCallback(this), new IsNotBusyCondition(this));
    }
}
