/*
 * Raises the soft keyboard for the fragment's comment input as a Runnable that can be posted;
 * "input_method" is the input-method service name.
 */
package com.branelia.fragment;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final HDClassgroupFragment fragment;

    ShowKeyboardRunnable(HDClassgroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((InputMethodManager) fragment.commentInput.getContext().getSystemService("input_method"))
                .showSoftInput(fragment.commentInput, 0);
    }
}
