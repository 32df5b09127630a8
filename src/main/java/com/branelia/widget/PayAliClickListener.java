/*
 * On click, starts payment of the dialog's good through method 1, the Alipay path of
 * PayWayDialog.pay.
 */
package com.branelia.widget;

import android.view.View;

class PayAliClickListener implements View.OnClickListener
{
	final PayWayDialog dialog;

	PayAliClickListener(PayWayDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.pay(dialog.good, 1);
	}
}
