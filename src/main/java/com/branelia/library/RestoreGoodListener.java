/*
 * Listener called when a fragment is destroyed. If the fragment returned a good, its province,
 * city and district are copied onto this good before popup mode 0 opens.
 */
package com.branelia.library;

import android.os.Bundle;

import com.branelia.network.model.HDGoodModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.ui.BaseFragment;

class RestoreGoodListener implements BaseFragment.onDestroyListener {
    final GoodListActivity activity;
    final HDGoodModel good;

    RestoreGoodListener(GoodListActivity activity, HDGoodModel good) {
        this.activity = activity;
        this.good = good;
    }

    @Override
    public void onDestroy(Bundle data) {
        // The returned good sits under extra0. A null value means no report and no popup.
        HDGoodModel current = (HDGoodModel) data
                .getSerializable("extra0");
        if (current != null) {
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam65);
            good.paramProvice = current.paramProvice;
            good.paramCity = current.paramCity;
            good.paramDistrict = current.paramDistrict;
            activity.showGoodPopup(good, 0);
        }
    }
}
