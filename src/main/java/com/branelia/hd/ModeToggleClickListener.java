/*
 * Swaps between input modes 0 and 1 and flips state between 0 and 1 on every click. From 0 or 2 it
 * goes to 1 and hides the soft keyboard, and from 1 it returns to 0 and shows it. The face panel
 * is toggled first only when leaving mode 2, so it ends up closed.
 */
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

        // The switch reads inputMode after the toggle, so a click in mode 2 still takes the case 2
        // branch.
        switch (activity.inputMode) {
            case 0:
                activity.setInputMode(1);
                KeyboardUtils.hideSoftKeyboard(activity);
                break;
            case 1:
                activity.setInputMode(0);
                KeyboardUtils.showSoftKeyboard(activity);
                break;
            case 2:
                activity.setInputMode(1);
                KeyboardUtils.hideSoftKeyboard(activity);
                break;
            default:
                break;
        }

        // state flips independently of inputMode, and any value other than 0 becomes 0.
        if (activity.state == 0) {
            activity.setState(1);
        } else {
            activity.setState(0);
        }
    }
}
