/*
 * Observer that reloads the address on HDBuyBookActivity whenever any notification arrives,
 * ignoring the notify type and parameters.
 */
package com.branelia.hd;

import java.util.ArrayList;

import com.branelia.core.NotifyType;
import com.branelia.core.StringListObserver;

class BuyBookCallback implements StringListObserver {
    final HDBuyBookActivity activity;

    BuyBookCallback(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(NotifyType type, ArrayList<String> params) {
        activity.loadAddress();
    }
}
