/*
 * Click listener that forwards every click on its view to the owning address fragment's submit
 * method.
 */
package com.branelia.fragment;

import android.view.View;

class ExpressAddressSubmitListener implements View.OnClickListener {
    final ExpressAddressFragment fragment;

    ExpressAddressSubmitListener(ExpressAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.submit();
    }
}
