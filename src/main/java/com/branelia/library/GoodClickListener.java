/*
 * Click handler for a VIP good in GoodListActivity. It reports the choice, then either asks for a
 * delivery address or opens the purchase popup.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.network.model.HDGoodModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class GoodClickListener implements View.OnClickListener {
    final HDGoodModel good;
    final GoodListActivity activity;
    
    GoodClickListener(GoodListActivity activity, HDGoodModel good) {
        this.activity = activity;
        this.good = good;
    }

    @Override
    public void onClick(View v) {
        StatReporter.getInstance().reportAction(activity, StatParams.actionParam61, "vip_" + good.price + "_"
                + GoodListActivity.entrance);
        // A good priced 388, or one with extraBook 1, goes to the address form while
        // needCompleteExpressInfo() is true. Every other good opens popup mode 0.
        if ((good.price == 388 || good.extraBook == 1)
                && good.needCompleteExpressInfo()) {
            activity.showExpressAddress(good);
        } else {
            activity.showGoodPopup(good, 0);
        }
    }
}
