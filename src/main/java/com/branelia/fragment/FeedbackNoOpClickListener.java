/*
 * Receives clicks on a feedback screen view and does nothing with them.
 */
package com.branelia.fragment;

import android.view.View;

class FeedbackNoOpClickListener implements View.OnClickListener {
    final HDSettingsFeedbackFragment fragment;

    FeedbackNoOpClickListener(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
