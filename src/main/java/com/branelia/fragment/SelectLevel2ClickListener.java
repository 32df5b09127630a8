/*
 * Marks level 2 as the chosen level on the select level fragment, then asks the fragment to save
 * that choice.
 */
package com.branelia.fragment;

import android.view.View;

class SelectLevel2ClickListener implements View.OnClickListener {

    final HDSelectLevelFragment fragment;

    SelectLevel2ClickListener(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedLevel = 2;
        fragment.saveLevel();
    }

}
