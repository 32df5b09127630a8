/*
 * Click listener that makes any click on its view leave the frog event by calling the fragment's
 * exitEvent.
 */
package com.branelia.fragment;

import android.view.View;

class FrogEventClickListener implements android.view.View.OnClickListener {

    final HDFrogEventFragment fragment;

    FrogEventClickListener(HDFrogEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitEvent();
    }
}
