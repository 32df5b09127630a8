/*
 * Runnable that restarts recording on the recognition fragment, but only while recognizing is set
 * and the fragment exists.
 */
package com.branelia.hd;

class ConnectionKeepAliveTask implements Runnable {
	final HDTVConnectActivity activity;

	ConnectionKeepAliveTask(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recognizing && activity.recognizeFragment != null) {
			activity.recognizeFragment.startRecord();
		}
	}
}
