/*
 * Checks the feedback text on click and submits it through the fragment only if it holds something
 * besides whitespace.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final HDSettingsFeedbackFragment fragment;

    FeedbackSubmitClickListener(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Text that is empty after trimming, such as three spaces, gets a prompt toast and nothing
        // is sent.
        if (this.fragment.feedbackEditText.getText().toString().trim() == null || this.fragment.feedbackEditText.getText().toString().trim().equals("")) {
            this.fragment.showToast(this.fragment.getString(R.string.input_ur_suggestion));
            return;
        }
        this.fragment.submitFeedback();
        // The field is cleared only after submitFeedback returns, so that call reads the text
        // before it is erased.
        this.fragment.feedbackEditText.setText("");
    }
}
