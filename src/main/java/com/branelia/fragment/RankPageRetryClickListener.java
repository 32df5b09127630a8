/*
 * Retry handler for a failed rank page load. A click requests the rank again with refresh set, for
 * the page its callback was created with.
 */
package com.branelia.fragment;

import android.view.View;

class RankPageRetryClickListener implements View.OnClickListener {

    final RankPageCallback owner;

    RankPageRetryClickListener(RankPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.requestRankByType(true, owner.page);
    }

}
