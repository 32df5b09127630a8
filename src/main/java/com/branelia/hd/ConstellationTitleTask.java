/*
 * Runnable that opens the constellation screen with the current category's title and the argument
 * 5000.
 */
package com.branelia.hd;

class ConstellationTitleTask implements Runnable {
	final LoadStoryCallback callback;

	ConstellationTitleTask(LoadStoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		HDWinConstellationActivity.start(callback.activity, callback.activity.category.title, 5000);
	}
}
