/*
 * Handles the result of AddressEditDialog.submit and always hides the loading indicator. A
 * successful save notifies the dialog's listener and closes the dialog. For a default address it
 * also sends a modify notification through StringListSubject. Because the callback type is raw,
 * each result is cast to GyBaseResponse.
 */
package com.branelia.widget;

import com.branelia.core.StringListSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class SaveAddressCallback extends HttpCallback {
    final AddressEditDialog dialog;

    SaveAddressCallback(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onSaveSuccess(GyBaseResponse res) {
        dialog.activity.showLoading(false);
        if (res.isSuccess()) {
            dialog.callback.onAddressSaved();
            // dismiss unregisters this dialog's AddressSelectListener, which reads entries from
            // the list it receives, before the null-list notification below is sent.
            dialog.dismiss();

            if (dialog.isDefault) {
                StringListSubject.getInstance().notifyModify((ArrayList<String>) null);
            }
        }
    }

    public void onSaveFailed(GyBaseResponse res, Throwable e) {
        dialog.activity.showLoading(false);
    }

    @Override
    public void onFailed(Object o, Throwable e) {
        onSaveFailed((GyBaseResponse) o, e);
    }

    @Override
    public void onSuccess(Object o) {
        onSaveSuccess((GyBaseResponse) o);
    }
}
