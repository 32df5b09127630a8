/*
 * Plays the current caption's local voice again when the repeat button is tapped.
 */
package com.branelia.hd;

import android.view.View;

class PkRepeatClickListener implements View.OnClickListener {
    final HDPKActivity activity;

    PkRepeatClickListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playLocalCaptionVoice();
    }
}
