/*
 * Click handler for paying for a good with coins. It reports an action whose label is a fixed
 * prefix, the good's price and GoodListActivity.entrance joined by underscores, then opens the
 * good popup in mode 1.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.network.model.HDGoodModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class CoinPayClickListener implements View.OnClickListener {
    final GoodListActivity activity;
    final HDGoodModel good;

    CoinPayClickListener(GoodListActivity activity, HDGoodModel good) {
        this.activity = activity;
        this.good = good;
    }

    @Override
    public void onClick(View v) {
        StatReporter.getInstance().reportAction(activity, StatParams.actionParam61, "\u5471\u5e01_" + good.price+"_" + GoodListActivity.entrance);
        activity.showGoodPopup(good, 1);
    }
}
