/*
 * On click, sets the fragment's selectedLevel to 5 and then calls saveLevel, so the save sees the
 * value just set.
 */
package com.branelia.fragment;

import android.view.View;

class SelectLevelClickListener implements View.OnClickListener {
    final HDSelectLevelFragment fragment;

    SelectLevelClickListener(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedLevel = 5;
        fragment.saveLevel();
    }
}
