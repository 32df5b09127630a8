/*
 * Posted with a delay by the scroll listener; when run, it turns the fragment's time-selection
 * mode off.
 */
package com.branelia.fragment;

class CaptionsHideRunnable implements Runnable{

	final MooreSongCaptionsFragment captionsFragment;
	CaptionsHideRunnable(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	} 
	@Override
	public void run() {
		captionsFragment.setTimeMode(false);

	}

}
