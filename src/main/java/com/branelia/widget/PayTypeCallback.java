/*
 * Receives the pay type chosen in PayTypeDialog, 0 or 1 as sent by its listeners.
 */
package com.branelia.widget;

public interface PayTypeCallback {
    public void onPayTypeSelected(int payType);
}
