/*
 * ProgressSeekListener installs this on the fullscreen controls; a click hides those controls
 * again and resumes playback.
 */
package com.branelia.hd;

import android.view.View;

class SeekBarHideClickListener implements View.OnClickListener{
    final ProgressSeekListener parent;

    SeekBarHideClickListener(ProgressSeekListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        parent.activity.fullscreenBottomLayout.setVisibility(View.GONE);
        parent.activity.resumeVideo();
    }
}
