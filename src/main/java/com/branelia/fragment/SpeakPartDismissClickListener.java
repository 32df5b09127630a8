/*
 * On click, hides whichever view was clicked by setting it to GONE.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakPartDismissClickListener implements View.OnClickListener {

    final SpeakPartFragment speakFragment;

    SpeakPartDismissClickListener(SpeakPartFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
