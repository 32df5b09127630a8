package com.branelia.hd;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class ModeToggleClickListener implements View.OnClickListener {

    final HDBbsCommentActivity activity;

    ModeToggleClickListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // mode 2 has the face panel open
        if (activity.inputMode == 2) {
            activity.toggleFaceKeyboard();
        }

        // Modes 0 and 1 swap, and mode 2 goes to 1. The soft keyboard is shown only when entering
        // mode 0.
        switch (activity.inputMode) {
            case 0:
                HDBbsCommentActivity.setInputMode(activity, 1);
                KeyboardUtils.hideSoftKeyboard(activity);
                break;
            case 1:
                HDBbsCommentActivity.setInputMode(activity, 0);
                KeyboardUtils.showSoftKeyboard(activity);
                break;
            case 2:
                HDBbsCommentActivity.setInputMode(activity, 1);
                KeyboardUtils.hideSoftKeyboard(activity);
                break;
            default:
                break;
        }

        // state flips between 0 and 1 on every click, whatever inputMode is.
        if (activity.state == 0) {
            HDBbsCommentActivity.setState(activity, 1);
        } else {
            HDBbsCommentActivity.setState(activity, 0);
        }
    }
}
