package com.branelia.thirdpart;

/**
 * Starts the sign-in of the chosen type once the activity has been created.
 */
class StartLoginRunnable implements Runnable {
	final ThirdPartActivity activity;
	
	StartLoginRunnable(ThirdPartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loginByType();
	}
}
