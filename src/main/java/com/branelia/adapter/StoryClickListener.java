/*
 * Toggles follow-along audio for one story in a StoryListAdapter, using each story's playMusicNum
 * as its playing marker.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.utils.GyLog;

/**
 * 列表中所有音乐的点击监听
 */
class StoryClickListener implements View.OnClickListener {
    final StoryListAdapter adapter;
    // 点击音乐所在的model
    final HDStoryModel model;
    final int position;

    StoryClickListener(StoryListAdapter context, HDStoryModel item, int position) {
        adapter = context;
        model = item;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // 跟读
		GyLog.e("item.playMusicNum----" + model.playMusicNum);
		// A tap on a story with a coin price does nothing.
		if (model.money <= 0) {
			// An even marker means not playing: the story's audio starts, every marker is reset to
			// 0 and only this story's is set to 1, so at most one story is marked. An odd marker
			// stops the player and clears this story's mark.
			if (model.playMusicNum % 2 == 0) {
				adapter.playUrl(model.mp3Url);
				// 添加对应的标示
				for (int i = 0; i < adapter.stories.size(); i++) {
					HDStoryModel mode = adapter.stories.get(i);
					mode.playMusicNum = 0;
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
			adapter.notifyDataSetChanged();
		}
    }
}
