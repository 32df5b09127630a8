/*
 * Song observer for MooreLibraryDetailActivity. It ignores the notify type and posts each song to
 * the activity's handler, so the mini player is updated on that handler's thread.
 */
package com.branelia.library;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class SongSelectListener implements SongObserver {
    final MooreLibraryDetailActivity activity;

    SongSelectListener(MooreLibraryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(NotifyType type, MooerBaseSongModel model) {
        activity.getHandler().post(new SongSelectRunnable(this, model));
    }
}
