/*
 * Plays the PCM audio at the stored URL for the PK activity, with a callback that restores the
 * playback state afterwards.
 */
package com.branelia.hd;

import com.branelia.util.AudioUtil;

class PkDownloadTask implements Runnable {
	final HDPKActivity activity;
	final String url;

	PkDownloadTask(HDPKActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		AudioUtil.playPcmAudio(activity, url, new PkDownloadCallback(this));
	}
}
