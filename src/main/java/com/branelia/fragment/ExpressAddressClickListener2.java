package com.branelia.fragment;

import android.view.View;

/**
 * Click handler that submits the express address form through the fragment.
 */
class ExpressAddressClickListener2 implements View.OnClickListener {
    final ExpressAddressFragment fragment;

    ExpressAddressClickListener2(ExpressAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.submit();
    }
}
