/*
 * When the handler runs it, hides the fragment's guabiAnim view by setting it to GONE.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakFinishHideRunnable implements Runnable {

    final SpeakFinishFragment speakFragment;

    SpeakFinishHideRunnable(SpeakFinishFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void run() {
        speakFragment.guabiAnim.setVisibility(View.GONE);
    }
}
