/*
 * Click handler that toggles whether the deduction applies to the book price. It flips
 * useDeduction, shows or hides the account text, swaps the switch icon, and then recomputes the
 * price.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class BuyBookDeductionClickListener implements View.OnClickListener {

    final HDBuyBookActivity activity;

    BuyBookDeductionClickListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A selectedIndex of 0, copied from isAbleOpen on load, only shows a toast and leaves the
        // price untouched.
        if (activity.selectedIndex == 0) {
            ToastUtils.showToast(activity, R.string.cannot_use_deduction);
            return;
        }

        if (activity.useDeduction) {
            activity.accountText.setVisibility(View.GONE);
            activity.useDeduction = false;
            activity.deductionSwitch.setImageResource(R.drawable.deduction_off);
        } else {
            activity.accountText.setVisibility(View.VISIBLE);
            activity.useDeduction = true;
            activity.deductionSwitch.setImageResource(R.drawable.deduction_on);
        }
        activity.updatePrice();
    }
}
