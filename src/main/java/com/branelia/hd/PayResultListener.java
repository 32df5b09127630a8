/*
 * After a payment attempt, reloads the search results with refresh when the current user has a
 * nonzero VIP level, and otherwise purchases the given story. The result flag passed in is not
 * read.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.model.HDStoryModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

class PayResultListener implements BaseFragmentActivity.BuyListener {
    final HDSearchResultActivity activity;
    final HDStoryModel model;

    PayResultListener(HDSearchResultActivity activity, HDStoryModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onPayResult(boolean result) {
        if (AppParams.getInstance().getCurrentUser().getVipLevel() != 0) {
            activity.loadResults(true);
        } else {
            activity.purchaseStory(model);
        }
    }
}
