/*
 * On click, passes the view to updateSelection, then puts the activity's feedbackFragment into the
 * right_content container through replaceFragment.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;

class SettingsFragmentClickListener implements View.OnClickListener {
    final HDSettingsActivity activity;
    SettingsFragmentClickListener(HDSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.updateSelection(v);
        activity.replaceFragment(activity.feedbackFragment, R.id.right_content, 0);
    }
}
