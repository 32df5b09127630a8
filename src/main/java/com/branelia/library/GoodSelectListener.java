/*
 * Dismissal callback for the pay popup. It posts a GoodSelectRunnable to the activity's handler
 * with a 100 ms delay and passes needPopup as the runnable's success flag.
 */
package com.branelia.library;

import com.branelia.network.model.HDGoodModel;
import com.branelia.widget.PayDismissCallback;

class GoodSelectListener implements PayDismissCallback {
    final GoodListActivity activity;

    GoodSelectListener(GoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayDismissed(HDGoodModel good, boolean needPopup) {
        activity.getHandler().postDelayed(new GoodSelectRunnable(this,
                needPopup, good), 100);
    }
}
