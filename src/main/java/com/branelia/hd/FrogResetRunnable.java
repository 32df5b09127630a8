/*
 * Calls startFrogBlink to begin the next frog cycle, 25 seconds after FrogBlinkRunnable ran.
 */
package com.branelia.hd;

class FrogResetRunnable implements Runnable {   
	final FrogBlinkRunnable owner;
	
	FrogResetRunnable(FrogBlinkRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.startFrogBlink();
	}
}
