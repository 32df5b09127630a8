/*
 * Holds a goods row's image and background views. bind fills both @ResId fields from the given row
 * view through Injector and must run before either view is used.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class VipGoodsViewHolder {
    final GoodsAdapter fragment;
    @ResId(R.id.item_vipgoods)
    ImageView goodsImage;
    @ResId(R.id.item_vipgoods_bg)
    ImageView goodsBgImage;

    VipGoodsViewHolder(GoodsAdapter adapter) {
        fragment = adapter;
    }

    final void bind(View view) {
        Injector.inject(this, view);
    }
}
