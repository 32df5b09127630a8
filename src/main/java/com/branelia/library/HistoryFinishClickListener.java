/*
 * Click handler that finishes MooreHistoryPlayActivity without setting a result, unlike
 * ResultCloseClickListener, which sets RESULT_OK first.
 */
package com.branelia.library;

import android.view.View;

class HistoryFinishClickListener implements View.OnClickListener {
    final MooreHistoryPlayActivity activity;

    HistoryFinishClickListener(MooreHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
