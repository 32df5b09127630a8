package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

/**
 * Same toggle as LanguageSwitchClickListener, used on the seek mask. Keep the two in step.
 */
class ExtensiveToggleClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    ExtensiveToggleClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.subtitleMode == 1) {//中文
            activity.seekSubtitleButton.setImageResource(R.drawable.extensive_en_ch);
            activity.subtitleButton.setImageResource(R.drawable.extensive_en_ch);
            activity.subtitleMode = 2;
            activity.player.setSubtitleMode(true, false);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam23);
        } else {//英文
            activity.seekSubtitleButton.setImageResource(R.drawable.extensive_en);
            activity.subtitleButton.setImageResource(R.drawable.extensive_en);
            activity.subtitleMode = 1;
            activity.player.setSubtitleMode(true, true);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam22);
        }
    }
}
