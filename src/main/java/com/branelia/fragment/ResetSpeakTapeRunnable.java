/*
 * Restores the speak tape: clears the caption's autoListen flag, enables the image again and shows
 * the tape drawable, then resets the speak fragment's state.
 */
package com.branelia.fragment;

import com.branelia.R;

class ResetSpeakTapeRunnable implements Runnable {
    final SpeakPartImageCallback owner;

    ResetSpeakTapeRunnable(SpeakPartImageCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.imageThread.captionModel.autoListen = false;
        owner.imageThread.imageView.setEnabled(true);
        owner.imageThread.imageView.setImageResource(R.drawable.lesson_speak_tape);
        owner.imageThread.speakFragment.resetSpeakState();
    }
}
