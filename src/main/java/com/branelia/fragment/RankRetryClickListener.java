/*
 * Retry handler from RankCallback's error view. A click reloads the rank list with refresh set.
 */
package com.branelia.fragment;

import android.view.View;

class RankRetryClickListener implements View.OnClickListener {

    final RankCallback owner;

    RankRetryClickListener(RankCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.loadRank(true);
    }

}
