/*
 * Handles the reply to a class-list request for the user settings fragment. A successful reply
 * either opens the class picker with the returned classes or shows a no-class toast. The success
 * and failure paths both hide the loading indicator.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.network.model.HDClassModel;
import com.branelia.network.response.HDClassResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class ClassListCallback extends HttpCallback<HDClassResponse> {
    final HDSettingsUserFragment fragment;

    ClassListCallback(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    public void onClassListLoaded(HDClassResponse response) {
        if (response.isSuccess()) {
            ArrayList<HDClassModel> classItems = response.classItems;
            // The list is read from classItems first and falls back to classList when that field
            // is null.
            if (classItems == null) {
                classItems = response.classList;
            }
            // A null or empty list after the fallback gives the no-class toast instead of an empty
            // picker. An unsuccessful reply shows neither the toast nor the picker.
            if (classItems == null || classItems.size() <= 0) {
                this.fragment.showToast(R.string.notify_no_class);
            } else {
                this.fragment.showClassPicker(classItems);
            }
        }
        this.fragment.showLoading(false);
    }

    public void onClassListFailed(HDClassResponse response, Throwable t) {
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDClassResponse response, Throwable t) {
        onClassListFailed(response, t);
    }

    @Override
    public void onSuccess(HDClassResponse response) {
        onClassListLoaded(response);
    }
}
