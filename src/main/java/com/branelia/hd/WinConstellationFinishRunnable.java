/*
 * Ends the constellation win screen by calling finish on it when run.
 */
package com.branelia.hd;

class WinConstellationFinishRunnable implements Runnable {   
	final HDWinConstellationActivity activity;

	WinConstellationFinishRunnable(HDWinConstellationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();
	}
}
