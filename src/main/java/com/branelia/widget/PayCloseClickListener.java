/*
 * Closes the pay dialog on click, which releases its pay manager and runs its dismiss listener.
 */
package com.branelia.widget;

import android.view.View;

class PayCloseClickListener implements View.OnClickListener
{
	final PayWayDialog dialog;

	PayCloseClickListener(PayWayDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
