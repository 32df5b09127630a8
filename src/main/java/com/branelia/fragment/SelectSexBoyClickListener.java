/*
 * Handles a click on the fragment's boyView, running a selection animation and deciding whether
 * the confirm layout shows.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexBoyClickListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexBoyClickListener(HDSelectSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The first click plays animateSelection and sets animating; every later click runs
        // switchSexAnim instead.
        if (!fragment.animating) {
            fragment.animateSelection(view);
            fragment.animating = true;
        } else {
            fragment.switchSexAnim(view);
        }
        // If boyView is already selected, the layout is hidden and sex keeps its value. Otherwise
        // sex becomes 1 and the layout is shown.
        if (fragment.boyView.isSelected()) {
            fragment.sexLayout.setVisibility(View.INVISIBLE);
            return;
        }
        fragment.sex = 1;
        fragment.sexLayout.setVisibility(View.VISIBLE);
    }
}
