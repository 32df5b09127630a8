/*
 * Handles a click on the fragment's girlView, mirroring the boy listener but storing 2.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexGirlClickListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexGirlClickListener(HDSelectSexFragment fragment) {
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
        // If girlView is already selected, the layout is hidden and sex keeps its value. Otherwise
        // sex becomes 2 and the layout is shown.
        if (fragment.girlView.isSelected()) {
            fragment.sexLayout.setVisibility(View.INVISIBLE);
            return;
        }
        fragment.sex = 2;
        fragment.sexLayout.setVisibility(View.VISIBLE);
    }
}
