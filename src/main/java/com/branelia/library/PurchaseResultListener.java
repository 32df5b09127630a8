/*
 * Buy listener that calls purchaseScene again with the activity, intent and scene kept by its
 * PurchaseClickListener. It does this on any pay result, whatever isPaid is.
 */
package com.branelia.library;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class PurchaseResultListener implements BaseFragmentActivity.BuyListener {
    final PurchaseClickListener purchase;

    PurchaseResultListener(PurchaseClickListener purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onPayResult(boolean isPaid) {
        WatchTvActivity.purchaseScene(purchase.activity, purchase.intent, purchase.scene);
    }
}
