/*
 * On click, starts payment of the dialog's good through method 0, the WeChat path of
 * PayWayDialog.pay.
 */
package com.branelia.widget;

import android.view.View;

class PayWxClickListener implements View.OnClickListener
{
	final PayWayDialog dialog;

	PayWxClickListener(PayWayDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.pay(dialog.good, 0);
	}
}
