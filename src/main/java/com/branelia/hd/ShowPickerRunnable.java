/*
 * Runnable that shows the address activity's options picker when it is run.
 */
package com.branelia.hd;

class ShowPickerRunnable implements Runnable {
    final HDSelectAddressAcitvity activity;

    ShowPickerRunnable(HDSelectAddressAcitvity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pickerView.show();
    }
}
