/*
 * Clicking the attached view switches the rank screen to the tab at index 3.
 */
package com.branelia.fragment;

import android.view.View;

class RankTab3ClickListener implements View.OnClickListener {

    final HDRank2Fragment fragment;

    RankTab3ClickListener(HDRank2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTab(3);
    }
}
