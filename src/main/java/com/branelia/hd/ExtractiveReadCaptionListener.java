/*
 * Continue callback that resumes the extractive read at the first caption whose endFlag is false.
 * It plays that caption from 0 and stores its list index as currentIndex.
 */
package com.branelia.hd;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.widget.ContinueListener;

class ExtractiveReadCaptionListener implements ContinueListener {

    final HDExtractiveReadActivity activity;

    ExtractiveReadCaptionListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        // continue with the first caption that is not finished yet
        boolean found = false;
        for (HDCaptionModel caption : activity.lessonInfo.hdCaptionModels) {
            if (!caption.endFlag) {
                activity.playCaption(caption, 0);
                activity.currentIndex = activity.lessonInfo.hdCaptionModels.indexOf(caption);
                found = true;
                break;
            }
        }
        // When every caption has endFlag set, or the list is empty, playCaption gets null and
        // currentIndex is left unchanged.
        if (!found) {
            activity.playCaption(null, 0);
        }
    }
}
