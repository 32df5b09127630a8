/*
 * Does the same caption toggle as ExtensiveToggleClickListener, bound to the normal swap view.
 * Mode 1 becomes mode 2 with both captions shown, any other value becomes mode 1, and both icons
 * plus a matching click stat follow.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class LanguageSwitchClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    LanguageSwitchClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 is the only state in which setCaptionVisibility receives true for its second
        // flag.
        if (activity.languageMode == 1) {//中文
            activity.swapLanguageView.setImageResource(R.drawable.extensive_en_ch);
            activity.smallSwapLanguageView.setImageResource(R.drawable.extensive_en_ch);
            activity.languageMode = 2;
            activity.videoView.setCaptionVisibility(true, true);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam23);
        } else {//英文
            activity.swapLanguageView.setImageResource(R.drawable.extensive_en);
            activity.smallSwapLanguageView.setImageResource(R.drawable.extensive_en);
            activity.languageMode = 1;
            activity.videoView.setCaptionVisibility(true, false);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam22);
        }
    }
}
