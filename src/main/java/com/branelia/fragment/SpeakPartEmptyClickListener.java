/*
 * Click listener with an empty onClick, so clicks on its view have no effect.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakPartEmptyClickListener implements View.OnClickListener {

    final SpeakPartFragment speakFragment;

    SpeakPartEmptyClickListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
