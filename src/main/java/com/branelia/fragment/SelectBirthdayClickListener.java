/*
 * Calls the settings fragment's selectBirthday when the bound view is clicked, to start picking a
 * birthday.
 */
package com.branelia.fragment;

import android.view.View;

class SelectBirthdayClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    SelectBirthdayClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.selectBirthday();
    }
}
