/*
 * Click listener that answers any click by having the given GoodsFragment show one fixed toast
 * message.
 */
package com.branelia.fragment;

import android.view.View;

class GoodsFragmentClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.showToast("敬请期待");
    }
}
