/*
 * Click handler that flips the caption language mode. Mode 1 becomes 2, which shows the combined
 * icon and turns on the second caption flag. Any other mode returns to 1, with the single-language
 * icon and the second flag off.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;

class ExtensiveReadLanguageToggleListener implements View.OnClickListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadLanguageToggleListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.languageMode == 1) {
            activity.languageSwapButton.setImageResource(R.drawable.extensive_en_ch);
            activity.languageMode = 2;
            activity.videoView.setCaptionVisibility(true, true);
        } else {
            activity.languageSwapButton.setImageResource(R.drawable.extensive_en);
            activity.languageMode = 1;
            activity.videoView.setCaptionVisibility(true, false);
        }
    }
}
