/*
 * On dismissal, copies the pay manager's order id into the good and passes good and success flag
 * to the dialog's callback; without a callback nothing happens.
 */
package com.branelia.widget;

import android.widget.PopupWindow;

class PayDismissListener implements PopupWindow.OnDismissListener
{
	final PayWayDialog dialog;

	PayDismissListener(PayWayDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss()
	{
		if (dialog.callback != null)
		{
		    dialog.good.orderId = dialog.payManager.getOrderId();
			dialog.callback.onPayDismissed(dialog.good, dialog.paySucceeded);
		}
	}
}
