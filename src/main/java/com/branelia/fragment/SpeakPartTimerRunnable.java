/*
 * When run, starts recording in the recognition fragment, but only if recognition is still on and
 * that fragment exists.
 */
package com.branelia.fragment;

class SpeakPartTimerRunnable implements Runnable {

    final SpeakPartFragment speakFragment;

    SpeakPartTimerRunnable(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void run() {
        if(speakFragment.recognizing && speakFragment.recognizeFragment != null){
            speakFragment.recognizeFragment.startRecord();
        }
    }
}
