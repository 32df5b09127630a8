/*
 * Negative-button listener for the TTS setup dialog; it takes no action beyond the dialog's own
 * dismissal.
 */
package com.branelia.activity;

import android.content.DialogInterface;

class TtsSetupDialogListener implements DialogInterface.OnClickListener {
	final TtsBaseActivity activity;
	TtsSetupDialogListener(TtsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
