/*
 * Closes the QR code payment dialog when its close button is clicked.
 */
package com.branelia.widget;

import android.view.View;

class QrCodeCloseClickListener implements View.OnClickListener
{
	final QrCodePaymentDialog dialog;

	QrCodeCloseClickListener(QrCodePaymentDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
