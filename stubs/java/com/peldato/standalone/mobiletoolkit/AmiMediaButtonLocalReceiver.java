// Stand-in for the PeldaTo standalone mobile toolkit (speech engine SDK): headset button / noisy-audio receiver.
package com.peldato.standalone.mobiletoolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class AmiMediaButtonLocalReceiver extends BroadcastReceiver {
	private final AmiAgencyViewController controller;

	public AmiMediaButtonLocalReceiver(AmiAgencyViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A headset button or the audio becoming noisy stops the current recognition.
		if (intent != null && (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
				|| AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))) {
			controller.cancelPeldaTo();
		}
	}
}
