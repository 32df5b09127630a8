/*
 * Copies an area chosen elsewhere into an AddressEditDialog when the shared StringListSubject
 * notifies. The list must hold at least four entries: the display text, then province, city and
 * district.
 */
package com.branelia.widget;

import android.text.TextUtils;

import com.branelia.core.NotifyType;
import com.branelia.core.StringListObserver;

import java.util.ArrayList;

class AddressSelectListener implements StringListObserver {
    final AddressEditDialog dialog;

    AddressSelectListener(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onNotify(NotifyType e, ArrayList<String> list) {
        String address = list.get(0);
        dialog.province = list.get(1);
        dialog.city = list.get(2);
        dialog.district = list.get(3);
        // The parts are stored even when the text is empty; the shown area is replaced only by
        // non-empty text.
        if (!TextUtils.isEmpty(address)) {
            dialog.areaText.setText(address);
        }
    }
}
