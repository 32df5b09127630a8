/*
 * Binds one charge record to a row of the account list: injectViews must run first to fill the
 * annotated text views, then bind writes the time and the amount.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorChargeModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class ChargeItemHolder {

    @ResId(R.id.time)
    private TextView timeView;

    @ResId(R.id.money)
    private TextView moneyView;

    final HDTutorTabAccountFragment fragment;

    ChargeItemHolder(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    private HDTutorChargeModel model;

    void injectViews(View view) {
        Injector.inject(this, view);
    }

    void bind(HDTutorChargeModel model) {
        this.model = model;
        // createTime is turned into a string by concatenation before formatting, so a numeric
        // timestamp works here.
        timeView.setText(DateUtils.toDateTime("" + model.createTime));
        // Amounts always show as spent: money 50 prints a minus sign, the value, then the
        // localized yuan suffix.
        moneyView.setText("-" + model.money + fragment.getString(R.string.yuan));
    }
}
