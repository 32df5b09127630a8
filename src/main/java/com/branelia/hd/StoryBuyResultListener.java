/*
 * Handles the end of a story payment flow without looking at payData. A user whose VIP level is
 * not zero gets a reloaded story list, and anyone else is sent back to buyStory for the same
 * story.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

class StoryBuyResultListener implements BaseFragmentActivity.BuyListener {
    final HDStoryListActivity activity;
    final HDStoryModel story;

    StoryBuyResultListener(HDStoryListActivity activity,HDStoryModel story){
        this.activity = activity;
        this.story = story;
    }

    @Override
    public void onPayResult(boolean payData) {
        if (AppParams.getInstance().getCurrentUser().getVipLevel() != 0) {
            activity.loadStories(true);
        } else {
            activity.buyStory(story);
        }
    }
}
