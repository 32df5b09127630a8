package com.branelia.fragment;

import com.branelia.R;
import com.branelia.widget.BindCardResultListener;

class BankCardBindListener implements BindCardResultListener {

    final HDTutorTabAccountFragment fragment;

    BankCardBindListener(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int ret) {
        // Only a result of 1 counts as a successful binding. Then charges reload and deposit is
        // re-enabled at full opacity.
        if (ret == 1) {
            fragment.loadCharges(true);
            // The deposit dialog shows the bound card from the tutor details, so they reload too.
            fragment.loadTutorInfo();
            fragment.bindCardButton.setImageResource(R.drawable.tab_unbind_card_selector);
            fragment.depositButton.setEnabled(true);
            fragment.depositButton.setAlpha(1.0f);
        }
    }
}
