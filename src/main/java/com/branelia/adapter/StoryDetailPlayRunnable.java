/*
 * Feeds one media path to StoryDetailAdapter's player and wires its prepared, completion and error
 * listeners. prepare then blocks whichever thread runs this.
 */
package com.branelia.adapter;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

//准备媒体并开始循环播放。
class StoryDetailPlayRunnable implements Runnable {
    final StoryDetailAdapter adapter;
    final String mediaPath;

    StoryDetailPlayRunnable(StoryDetailAdapter adapter, String mediaPath) {
        this.adapter = adapter;
        this.mediaPath = mediaPath;
    }

    @Override
    public void run() {
        try {
            // setDataSource is valid only on an idle player; in any other state it throws, and
            // control lands in the catch.
            adapter.player.setDataSource(mediaPath);
            adapter.player.setOnPreparedListener(new MediaPreparedListener(this));

            adapter.player.setOnCompletionListener(new MediaCompletionListener(this));

            adapter.player.setOnErrorListener(new MediaErrorListener(this));


            adapter.player.prepare();
            adapter.player.setLooping(true);
            adapter.player.start();
        } catch (Exception e) {
            adapter.prepared = false;
            ToastUtils.showToast(adapter.context, R.string.story_play_failed);
            e.printStackTrace();
        }
    }
}
