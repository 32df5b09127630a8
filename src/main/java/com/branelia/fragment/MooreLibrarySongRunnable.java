/*
 * Runs on the fragment's handler and pushes the notified song into the mini player. The update is
 * skipped while the fragment has no miniPlayerView.
 */
package com.branelia.fragment;

import com.branelia.network.model.MooerBaseSongModel;

class MooreLibrarySongRunnable implements Runnable
{
    final MooreLibrarySongListener callback;
    final MooerBaseSongModel model;
    MooreLibrarySongRunnable(MooreLibrarySongListener callback, MooerBaseSongModel model)
    {
        this.callback = callback;
        this.model = model;
    }
    @Override
    public void run()
    {
        if(callback.fragment.miniPlayerView != null)
            callback.fragment.miniPlayerView.updateSong(model);
    }
}
