/*
 * Runnable that opens the constellation screen with the current category's constellation image and
 * the argument 0.
 */
package com.branelia.hd;

class ConstellationImageTask implements Runnable {
	final LoadStoryCallback callback;

	ConstellationImageTask(LoadStoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		HDWinConstellationActivity.start(callback.activity, callback.activity.category.constellationImg, 0);
	}
}
