/*
 * Click listener with an empty onClick, so clicks on its view have no effect.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakFinishEmptyClickListener implements View.OnClickListener {

    final SpeakFinishFragment speakFragment;

    SpeakFinishEmptyClickListener(SpeakFinishFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
