/*
 * Handles a tap on a story in the search results. Positions outside storyList, or any tap while
 * the list is null, are ignored, and otherwise the adapter is released. Logged-out users and users
 * with VIP level 0 or below must pass lock and price checks before the video screen opens.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StoryItemHolder;
import com.branelia.library.WatchTvActivity;
import com.branelia.network.model.HDStoryModel;

class SearchItemClickListener  implements AdapterView.OnItemClickListener{

    final HDSearchActivity activity;

    SearchItemClickListener(HDSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.storyList == null || position >= activity.storyList.size()) {
            return;
        }
        HDStoryModel story = activity.storyList.get(position);
        activity.adapter.release();

        // Users with a VIP level above 0 skip every check below and go straight to
        // WatchTvActivity.
        if(AppParams.getInstance().getCurrentUser() == null ||
                AppParams.getInstance().getCurrentUser().getVipLevel() <= 0) {

            // The tapped row's holder is kept on the activity, so the unlock code can later fade
            // and hide that row's lock views.
            activity.resultAdapter = (StoryItemHolder)view.getTag();

            if(activity.storyList.size() > 0) {
                if(story.storyMediaLocked == 1) {
                    //已锁定
                    activity.showToast(R.string.story_locked);
                    return;
                }
            }
            // A story with a price above 0 goes to onStoryClick instead of opening. Unlocked free
            // stories fall through to playback.
            if(story.money > 0) {
                activity.onStoryClick(position);
                return;
            }

        }
        WatchTvActivity.start(activity, story.title, story.sceneId, story.version);

    }
}
