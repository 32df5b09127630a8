/*
 * Finishes the fragment's parent activity when the back view is clicked, closing the feedback
 * screen.
 */
package com.branelia.fragment;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final HDSettingsFeedbackFragment fragment;

    FeedbackBackClickListener(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getParentActivity().finish();
    }
}
