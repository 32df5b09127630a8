/*
 * On click, hides the speaking fragment's recognition page, passing false to hideRecognizePage.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakPartHideClickListener implements View.OnClickListener {

    final SpeakPartFragment speakFragment;

    SpeakPartHideClickListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
        speakFragment.hideRecognizePage(false);
    }
}
