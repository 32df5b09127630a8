/*
 * Shows the soft keyboard for the activity's input field with no flags, wrapped as a Runnable so
 * it can be posted to a handler.
 */
package com.branelia.hd;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final HDBbsCommentActivity activity;

    ShowKeyboardRunnable(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The input method manager is looked up through the input field's own context.
        InputMethodManager manager = (InputMethodManager) activity.inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.inputEdit, 0);
    }
}
