/*
 * Plays the activity's voice when the hint view is tapped. All playback logic stays in the
 * activity.
 */
package com.branelia.hd;

import android.view.View;

class PkHintClickListener implements View.OnClickListener {
    final HDPKActivity activity;

    PkHintClickListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playVoice();
    }
}
