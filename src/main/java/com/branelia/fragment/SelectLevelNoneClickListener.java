/*
 * Click handler for the no-level choice on the select level fragment. A click changes no state and
 * calls nothing.
 */
package com.branelia.fragment;

import android.view.View;

class SelectLevelNoneClickListener implements View.OnClickListener {

    final HDSelectLevelFragment fragment;

    SelectLevelNoneClickListener(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }

}
