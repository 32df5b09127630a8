package com.branelia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/**
 * Confirm button: opens the system screen that installs the speech engine's voice data. A device
 * without such a screen only logs the failure.
 */
class TtsSetupConfirmListener implements DialogInterface.OnClickListener {
	final TtsBaseActivity activity;
	TtsSetupConfirmListener(TtsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent installIntent = new Intent();
			installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			activity.startActivity(installIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
