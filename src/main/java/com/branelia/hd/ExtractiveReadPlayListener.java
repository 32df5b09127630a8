/*
 * Starts speech recognition for the current caption. For a speak line, it counts a watch and opens
 * the recognition page with the caption's grammarId. Otherwise it shows a toast.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.util.ViewEffectUtils;

class ExtractiveReadPlayListener implements View.OnClickListener {
    final HDExtractiveReadActivity activity;

    ExtractiveReadPlayListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewEffectUtils.applyGreyFilter(activity.followSpeakButton);
        activity.cancelClickableLayout.setVisibility(View.VISIBLE);
        activity.isRecognizing = true;

        // The null check comes first, so isSpeakLine is never called on a missing caption.
        if(activity.currentCaption != null && activity.currentCaption.isSpeakLine()){
            activity.refreshControls();
            activity.watchCount++;
            activity.showRecognizeSpeechPage(activity.currentCaption.grammarId);
        }
        else {
            activity.showToast(R.string.sentence_cannot_watch);
        }
    }
}
