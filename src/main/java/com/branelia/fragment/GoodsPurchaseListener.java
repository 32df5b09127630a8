/*
 * Reacts to a goods payment result. Only a result of 1 sets the activity result to OK with true
 * under "extra0", then reloads the VIP goods and refreshes the VIP state; any other result does
 * nothing.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.content.Intent;

import com.branelia.pay.GoodPayListener;

class GoodsPurchaseListener implements GoodPayListener {

    final GoodsFragment fragment;

    GoodsPurchaseListener(GoodsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(int result) {
        if(result == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra0", true);
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.loadVipGoods();
            this.fragment.refreshVipState();
        }
    }
}
