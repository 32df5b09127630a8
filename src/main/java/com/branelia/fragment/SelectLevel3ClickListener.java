/*
 * Marks level 3 as the chosen level on the select level fragment, then asks the fragment to save
 * that choice.
 */
package com.branelia.fragment;

import android.view.View;

class SelectLevel3ClickListener implements View.OnClickListener {

    final HDSelectLevelFragment fragment;

    SelectLevel3ClickListener(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedLevel = 3;
        fragment.saveLevel();
    }

}
