/*
 * Runnable that sets needRefresh and then checks library_btn in MooreHomeActivity.
 * TabCheckedChangeListener reads and clears that flag on tab index 1.
 */
package com.branelia.library;

import android.widget.RadioButton;

import com.branelia.R;

class SelectLibraryTabRunnable implements Runnable {
    final MooreHomeActivity activity;

    SelectLibraryTabRunnable(MooreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.needRefresh = true;
        ((RadioButton) activity.findViewById(R.id.library_btn)).setChecked(true);
    }
}
