/*
 * Runnable that looks up radio_btn in a MooreHomeActivity and marks it checked. It must run after
 * that view exists in the activity's layout.
 */
package com.branelia.library;

import android.widget.RadioButton;

import com.branelia.R;

class CheckRadioButtonRunnable implements Runnable {
    final MooreHomeActivity activity;

    CheckRadioButtonRunnable(MooreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((RadioButton) activity.findViewById(R.id.radio_btn)).setChecked(true);
    }
}
