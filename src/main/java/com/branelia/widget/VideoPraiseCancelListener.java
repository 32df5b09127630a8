/*
 * Finishes the host activity when the complaint dialog is cancelled.
 */
package com.branelia.widget;

import android.content.DialogInterface;

class VideoPraiseCancelListener implements DialogInterface.OnCancelListener {
	final VideoPraiseDialog dialog;
	VideoPraiseCancelListener( VideoPraiseDialog videoPraiseDialog ) {
		dialog = videoPraiseDialog;
	}

	@Override
	public void onCancel( DialogInterface arg0 ) {
		dialog.activity.finish();
	}
}
