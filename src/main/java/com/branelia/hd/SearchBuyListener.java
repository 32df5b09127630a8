/*
 * Decides what happens after a buy flow for one story. A current user with a non-zero VIP level
 * gets the story list reloaded, and anyone else goes on to purchase the stored story. The choice
 * depends only on the VIP level, not on the success flag passed in.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

class SearchBuyListener implements BaseFragmentActivity.BuyListener {

    final HDSearchActivity activity;
    final HDStoryModel story;

    SearchBuyListener(HDSearchActivity activity, HDStoryModel s) {
        this.activity = activity;
        this.story = s;
    }

    @Override
    public void onPayResult(boolean success) {
        if(AppParams.getInstance().getCurrentUser().getVipLevel() != 0) {
            activity.reloadStories(true);
        } else {
            activity.purchaseStory(story);
        }
    }
}
