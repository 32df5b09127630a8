/*
 * Routes a tap on the story list. VIP users go straight to WatchTvActivity; other users are
 * stopped by a media lock, or sent to the paid-story flow when the story costs money.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StoryDetailItemHolder;
import com.branelia.library.WatchTvActivity;
import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.utils.GyLog;

class StoryItemClickListener implements AdapterView.OnItemClickListener{
    final HDStoryListActivity activity;

    StoryItemClickListener(HDStoryListActivity activity){
        this.activity =activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HDStoryModel hdStoryModel = activity.stories.get(position);
        GyLog.e("position-------" + position);
        GyLog.e("HDStoryModel.id-------" + hdStoryModel.sceneId);

        // The adapter is released before any branch, so this happens even when the click is then
        // refused.
        activity.adapter.release();
        if (AppParams.getInstance().getCurrentUser() == null || AppParams.getInstance().getCurrentUser().getVipLevel() <= 0) {//判断是否支持VIP
            // Kept on the activity so that later unlock handling can update this row's lock icon.
            activity.storyItemHolder = (StoryDetailItemHolder) view.getTag();

            if (activity.stories.size() > 0 && hdStoryModel.storyMediaLocked == 1) {
                activity.showToast(R.string.story_locked);
                return;
            }

            if (hdStoryModel.money > 0) {
                activity.handleStoryClick(position);
                return;
            }
        }
        WatchTvActivity.start(activity, hdStoryModel.title, hdStoryModel.sceneId, hdStoryModel.version);
    }

}
