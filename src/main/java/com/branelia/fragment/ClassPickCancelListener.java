/*
 * Dismisses the fragment's class-picker dialog when the cancel view is clicked, leaving the
 * previous selection unchanged.
 */
package com.branelia.fragment;

import android.view.View;

class ClassPickCancelListener implements View.OnClickListener {
    final HDSettingsUserFragment fragment;

    ClassPickCancelListener(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.classDialog.dismiss();
    }
}
