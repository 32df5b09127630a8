/*
 * Runs after the delay: dismisses the praise dialog, then finishes its activity. The field named
 * dialog holds the callback, so dialog.dialog is the praise dialog.
 */
package com.branelia.widget;

class VideoPraiseFinishRunnable implements Runnable {
	final VideoPraiseCallback dialog;
	VideoPraiseFinishRunnable( VideoPraiseCallback videoPraiseDialog ) {
		dialog = videoPraiseDialog;
	}

	@Override
	public void run() {
		dialog.dialog.dismiss();
		dialog.dialog.activity.finish();
	}
}
