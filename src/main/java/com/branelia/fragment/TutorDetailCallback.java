/*
 * Loads the tutor details into the account tab. It stores the model, sets the deposit and
 * bind-card buttons according to whether a bank card is on file, and shows the withdrawable
 * amount.
 */
package com.branelia.fragment;

import android.text.TextUtils;

import com.branelia.R;
import com.branelia.network.response.HDTutorDetailResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorDetailCallback extends HttpCallback<HDTutorDetailResponse> {

    final HDTutorTabAccountFragment fragment;

    TutorDetailCallback(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HDTutorDetailResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            // tutorModel must be assigned first, because the lines below read it from the
            // fragment.
            fragment.tutorModel = response.tutor;
            // Without a bound bank card no deposit is possible
            if (TextUtils.isEmpty(fragment.tutorModel.bankcard)) {
                fragment.depositButton.setEnabled(false);
                fragment.depositButton.setAlpha(0.5f);
            } else {
                // This branch does not re-enable the deposit button; after a card is bound,
                // BankCardBindListener does that.
                fragment.bindCardButton.setImageResource(R.drawable.tab_unbind_card_selector);
            }
            final float gotMoney = fragment.tutorModel.gotMoney;
            fragment.balance = gotMoney;
            // gotMoney is a float and prints with a decimal, so 100 shows as "100.0" before the
            // yuan suffix.
            fragment.canDepositText.setText(gotMoney + fragment.getString(R.string.yuan));
        }
    }

    @Override
    public void onFailed(HDTutorDetailResponse response, Throwable throwable) {
        fragment.showLoading(false);
    }
}
