/*
 * HTTP callback that shows the tutor account balance and uses the same value as the grid adapter's
 * scale.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.network.response.HDTutorAccountMoneyResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorAccountMoneyCallback extends HttpCallback<HDTutorAccountMoneyResponse> {

    final HDOnlineReadingFragment fragment;
    
    TutorAccountMoneyCallback(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleResponse(HDTutorAccountMoneyResponse t) {
        fragment.showLoading(false);
        if(t.isSuccess()){
            String value = t.money;
            // The balance string must parse as a float; its value is kept in scrollOffset and
            // passed to setScale.
            fragment.scrollOffset = Float.parseFloat(value);
            fragment.gridAdapter.setScale(fragment.scrollOffset);
            // Only a trailing ".0" is dropped for display: "12.0" shows as "12", while "12.50"
            // stays unchanged.
            if (value.endsWith(".0")) {
                value = value.substring(0, value.length() - 2);
            } 
            fragment.moneyText.setText(fragment.getString(R.string.last_money) + value + fragment.getString(R.string.yuan));
        }
    }

    public void handleFailure(HDTutorAccountMoneyResponse rs, Throwable t) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDTutorAccountMoneyResponse rs, Throwable t) {
        handleFailure(rs, t);
    }

    @Override
    public void onSuccess(HDTutorAccountMoneyResponse t) {
        handleResponse(t);
    }

}
