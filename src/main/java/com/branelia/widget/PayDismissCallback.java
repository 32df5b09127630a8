/*
 * Reports, when the pay dialog closes, its good and whether payment succeeded.
 */
package com.branelia.widget;

import com.branelia.network.model.HDGoodModel;

public interface PayDismissCallback {
    public void onPayDismissed(HDGoodModel good, boolean paySucceeded);
}
