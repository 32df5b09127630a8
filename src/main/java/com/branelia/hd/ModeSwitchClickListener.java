/*
 * Toggles the face panel and moves inputMode along a cycle. Modes 0 and 1 go to 2 with the soft
 * keyboard hidden, and mode 2 returns to 0.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class ModeSwitchClickListener implements View.OnClickListener {

    final HDBbsCommentActivity activity;

    ModeSwitchClickListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel is toggled for every mode, including values the switch ignores.
        activity.toggleFaceKeyboard();
        switch (activity.inputMode) {
            case 0:
                activity.setInputMode(2);
                KeyboardUtils.hideSoftKeyboard(activity);
                break;
            // The keyboard is hidden before the mode changes here, the reverse of case 0; both end
            // in mode 2.
            case 1:
                KeyboardUtils.hideSoftKeyboard(activity);
                activity.setInputMode(2);
                break;
            case 2:
                activity.setInputMode(0);
                break;
            default:
                break;
        }
    }
}
