/*
 * Click handler that finishes MooreHomeActivity when its view is clicked, without setting any
 * result.
 */
package com.branelia.library;

import android.view.View;

class HomeFinishClickListener implements View.OnClickListener {
    final MooreHomeActivity activity;

    HomeFinishClickListener(MooreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
