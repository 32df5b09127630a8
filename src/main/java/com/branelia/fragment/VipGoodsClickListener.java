/*
 * Click handler for one goods row: it records its good as the fragment's chosen goodModel, then
 * asks the adapter to select it.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.HDGoodModel;

class VipGoodsClickListener implements android.view.View.OnClickListener {
    final HDGoodModel good;
    final GoodsAdapter owner;

    VipGoodsClickListener(GoodsAdapter adapter, HDGoodModel goodModel) {
        owner = adapter;
        good = goodModel;
    }

    @Override
    public void onClick(View view) {
        owner.goodsFragment.goodModel = good;
        owner.selectGood(good);
    }
}
