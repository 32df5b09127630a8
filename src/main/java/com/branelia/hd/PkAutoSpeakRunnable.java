/*
 * Starts recording only if recognition is still active and the fragment exists when the delayed
 * run fires.
 */
package com.branelia.hd;

class PkAutoSpeakRunnable implements Runnable {
	final HDPKActivity activity;

	PkAutoSpeakRunnable(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recognizing && activity.recognizeFragment != null) {
			activity.recognizeFragment.startRecord();
		}
	}
}
