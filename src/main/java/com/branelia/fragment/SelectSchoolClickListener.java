/*
 * Calls the settings fragment's selectSchool when the bound view is clicked, to start picking a
 * school.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSchoolClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    SelectSchoolClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){

        this.fragment.selectSchool();
    }
}
