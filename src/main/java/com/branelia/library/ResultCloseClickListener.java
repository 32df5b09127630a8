/*
 * Click handler that sets RESULT_OK on MooreHistoryPlayActivity, then finishes it. The result must
 * be set before finish for the caller to receive it.
 */
package com.branelia.library;

import android.app.Activity;
import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final MooreHistoryPlayActivity activity;

    ResultCloseClickListener(MooreHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
