/*
 * Dialog button handler for buying a scene. If the user's balance covers the price, the scene is
 * bought at once. Otherwise the dialog closes and showGoodListPage opens with a
 * PurchaseResultListener that retries the purchase.
 */
package com.branelia.library;

import android.content.DialogInterface;
import android.content.Intent;

import com.branelia.AppParams;
import com.branelia.network.model.HDSceneInfoModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

final class PurchaseClickListener implements DialogInterface.OnClickListener {
    final HDSceneInfoModel scene;
    final BaseFragmentActivity activity;
    final Intent intent;

    PurchaseClickListener(HDSceneInfoModel scene, BaseFragmentActivity activity, Intent intent) {
        this.scene = scene;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An equal balance counts as enough: 100 against a price of 100 buys directly.
        if (AppParams.getInstance().getCurrentUser().guaMoney >= scene.price) {
            WatchTvActivity.purchaseScene(activity, intent, scene);
        } else {
            dialog.dismiss();
            activity.showGoodListPage(1, new PurchaseResultListener(this));
        }
    }
}
