/*
 * Buy listener set after a 403 purchase response. On any pay result, it calls purchaseScene again
 * with the ScenePurchaseCallback's activity, intent and scene.
 */
package com.branelia.library;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class PurchaseRetryListener implements BaseFragmentActivity.BuyListener {
    final ScenePurchaseCallback callback;

    PurchaseRetryListener(ScenePurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPayResult(boolean isPaid) {
        WatchTvActivity.purchaseScene(callback.activity, callback.intent, callback.scene);
    }
}
