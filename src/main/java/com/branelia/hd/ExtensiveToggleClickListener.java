/*
 * Flips the detail screen's caption language between mode 1 and mode 2. Both the small and the
 * normal swap icons are updated so they stay in step, the video captions are set to match, and a
 * click stat is reported for the new mode.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ExtensiveToggleClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    ExtensiveToggleClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.languageMode == 1) {//中文
            activity.smallSwapLanguageView.setImageResource(R.drawable.extensive_en_ch);
            activity.swapLanguageView.setImageResource(R.drawable.extensive_en_ch);
            activity.languageMode = 2;
            activity.videoView.setCaptionVisibility(true, true);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam23);
        } else {//英文
            activity.smallSwapLanguageView.setImageResource(R.drawable.extensive_en);
            activity.swapLanguageView.setImageResource(R.drawable.extensive_en);
            activity.languageMode = 1;
            activity.videoView.setCaptionVisibility(true, false);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam22);
        }
    }
}
