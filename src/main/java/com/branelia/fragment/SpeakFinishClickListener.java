/*
 * On click, closes the finish page and shows the lesson list again on the owning speak part; it
 * does nothing when speakPart is null.
 */
package com.branelia.fragment;

import android.view.View;

class SpeakFinishClickListener implements View.OnClickListener {

    final SpeakFinishFragment speakFragment;

    SpeakFinishClickListener(SpeakFinishFragment speakFragment) {
        this.speakFragment = speakFragment;
    }

    @Override
    public void onClick(View v) {
        if (speakFragment.speakPart != null) {
            speakFragment.speakPart.toggleFinishPage(false);
            speakFragment.speakPart.toggleLessonList(true);
        }
    }
}
