/*
 * Asks the settings fragment to load its classes when the bound view is clicked.
 */
package com.branelia.fragment;

import android.view.View;

class LoadClassesClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    LoadClassesClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        this.fragment.loadClasses();
    }
}
