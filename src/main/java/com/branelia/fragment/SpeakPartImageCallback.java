/*
 * When PCM playback finishes, posts a ResetSpeakTapeRunnable to the speak fragment's handler, so
 * the reset runs on that handler's thread.
 */
package com.branelia.fragment;

import com.branelia.util.PlaybackCallback;

class SpeakPartImageCallback implements PlaybackCallback {

    final SpeakPartImageThread imageThread;

    SpeakPartImageCallback(SpeakPartImageThread imageThread) {
        this.imageThread = imageThread;
    }

    @Override
    public void onPlaybackFinished() {
        imageThread.speakFragment.getHandler().post(new ResetSpeakTapeRunnable(this));
    }
}
