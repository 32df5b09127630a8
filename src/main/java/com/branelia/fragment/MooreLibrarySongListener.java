/*
 * Song observer that forwards every notification, whatever its type, to the fragment's handler.
 * MooreLibrarySongRunnable then updates the mini player on that handler's thread instead of the
 * notifying thread.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class MooreLibrarySongListener implements SongObserver
{
    final MooreLibraryFragment fragment;
    MooreLibrarySongListener(MooreLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyType type, MooerBaseSongModel model)
    {
        fragment.getHandler().post(new MooreLibrarySongRunnable(this, model));
    }
}
