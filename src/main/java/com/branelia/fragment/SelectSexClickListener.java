/*
 * Calls the settings fragment's selectSex when the bound view is clicked, to start picking the
 * sex.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    SelectSexClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.selectSex();
    }
}
