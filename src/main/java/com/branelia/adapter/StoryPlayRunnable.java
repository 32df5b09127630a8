/*
 * Sets up and starts the list adapter's player for one URL. It attaches the prepared, completion
 * and error listeners, prepares synchronously, turns on looping and then starts. Any exception
 * clears the prepared flag and shows the play-failed toast.
 */
package com.branelia.adapter;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class StoryPlayRunnable implements Runnable {
    final StoryListAdapter adapter;
    final String url;

    StoryPlayRunnable(StoryListAdapter context, String url) {
        adapter = context;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            adapter.player.setDataSource(url);
            adapter.player.setOnPreparedListener(new StoryPreparedListener(this));
            adapter.player.setOnCompletionListener(new StoryCompletionListener(this));
            adapter.player.setOnErrorListener(new StoryErrorListener(this));
            adapter.player.prepare();
            adapter.player.setLooping(true);
            adapter.player.start();
        } catch (Exception e) {
            // Clearing the flag makes the next startPlayback build a new player instead of trying
            // to resume this one.
            adapter.prepared = false;
            ToastUtils.showToast(adapter.context, R.string.story_play_failed);
            e.printStackTrace();
        }
    }
}
