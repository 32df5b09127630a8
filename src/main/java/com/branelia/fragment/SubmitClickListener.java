/*
 * Checks the settings form before saving: the school and class name must be filled, and the class
 * number must be present with at least 11 characters. The first failing check shows its toast and
 * stops. saveUserInfo is called only when every check passes.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;

class SubmitClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    SubmitClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        if(TextUtils.isEmpty(this.fragment.schoolView.getText().toString())) {
            this.fragment.showToast(this.fragment.getString(R.string.school_cannot_be_empty));
        }
        else {
            if(TextUtils.isEmpty(this.fragment.classNameView.getText().toString())) {
                this.fragment.showToast(this.fragment.getString(R.string.classname_cannot_be_empty));
            }
            else {
                String classNo = this.fragment.classNumInput.getText().toString();
                // A non-empty number shorter than 11, for example 10 characters, fails here.
                if((!TextUtils.isEmpty(classNo)) && classNo.length() < 11) {
                    this.fragment.showToast(this.fragment.getString(R.string.input_classno_error));
                    return;
                }

                // The empty case fails on this next check with the same input_classno_error
                // message.
                if(TextUtils.isEmpty(classNo)) {
                    this.fragment.showToast(this.fragment.getString(R.string.input_classno_error));
                    return;
                }

                this.fragment.saveUserInfo();
            }
        }
    }
}
