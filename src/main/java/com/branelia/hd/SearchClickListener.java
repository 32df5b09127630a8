/*
 * Starts a search from the search screen. The input text is stored as searchKeyword, and an empty
 * keyword shows a toast. Otherwise the result screen opens and the keyword is recorded for
 * tracking.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.ToastUtils;

class SearchClickListener implements View.OnClickListener{

    final HDSearchActivity activity;

    SearchClickListener(HDSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchKeyword = activity.searchInput.getText().toString();
        if (activity.searchKeyword.equals("") || activity.searchKeyword == null) {
            ToastUtils.showToast(activity, R.string.inout_seach_content);
        } else {
            activity.startActivity(com.branelia.hd.HDSearchResultActivity.class);
            // currentKeyword is a static field on StatReporter, so later code can read the keyword
            // without it being passed along.
            StatReporter.currentKeyword = activity.searchKeyword;
        }
    }
}
