/*
 * Calls the settings fragment's selectCity when the bound view is clicked, to start picking a
 * city.
 */
package com.branelia.fragment;

import android.view.View;

class SelectCityClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    SelectCityClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){

        this.fragment.selectCity();
    }
}
