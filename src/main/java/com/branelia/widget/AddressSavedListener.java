/*
 * Callback that SaveAddressCallback calls after an address is saved successfully.
 */
package com.branelia.widget;

public interface AddressSavedListener {
    void onAddressSaved();
}
