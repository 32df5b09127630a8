/*
 * On each click buys whichever goodModel the goods fragment holds at that moment, passing 0 as the
 * second purchase argument.
 */
package com.branelia.fragment;

import android.view.View;

class GoodsClickListener implements View.OnClickListener {

    final GoodsFragment fragment;

    GoodsClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.purchase(fragment.goodModel, 0);
    }
}
