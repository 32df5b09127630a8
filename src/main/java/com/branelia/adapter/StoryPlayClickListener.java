/*
 * Play/stop toggle for one free story row, keyed on the parity of its playMusicNum counter.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.utils.GyLog;

class StoryPlayClickListener implements View.OnClickListener {
    final StoryDetailAdapter adapter;
    final HDStoryModel model;
    final int position;

    StoryPlayClickListener(StoryDetailAdapter adapter, HDStoryModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GyLog.e("item.playMusicNum----" + model.playMusicNum);
        // Stories with money above 0 ignore the tap entirely.
        if (model.money <= 0) {
            // An even count starts this story's mp3Url, zeroes every story's counter and sets this
            // row's to 1, so at most one row is marked playing. An odd count pauses the player if
            // it is playing, releases it in every case, and resets the row to 0. Two taps: 0
            // plays, then 1 stops.
            if (model.playMusicNum % 2 == 0) {
                adapter.playUrl(model.mp3Url);
                for (int i = 0; i < adapter.stories.size(); i++) {
                    adapter.stories.get(i).playMusicNum = 0;
                }
                adapter.stories.get(position).playMusicNum = 1;
            } else {
                if (adapter.isPlaying()) {
                    adapter.pause();
                } else {
                    adapter.release();
                }
                adapter.release();
                adapter.stories.get(position).playMusicNum = 0;
            }
            // Redraws the rows so their play markers follow the updated counters.
            adapter.notifyDataSetChanged();
        }
    }
}
