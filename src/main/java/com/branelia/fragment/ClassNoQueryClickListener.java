/*
 * When the bound view is clicked, asks the settings fragment to look up a class by the number
 * currently typed in its class-number input.
 */
package com.branelia.fragment;

import android.view.View;

class ClassNoQueryClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    ClassNoQueryClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){

        this.fragment.queryClassByNo(this.fragment.classNumInput.getText().toString());
    }
}
