/*
 * Marks level 4 as the chosen level on the select level fragment, then asks the fragment to save
 * that choice.
 */
package com.branelia.fragment;

import android.view.View;

class SelectLevel4ClickListener implements View.OnClickListener {

    final HDSelectLevelFragment fragment;

    SelectLevel4ClickListener(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedLevel = 4;
        fragment.saveLevel();
    }

}
