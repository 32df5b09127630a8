/*
 * Hides the frog notice that FrogBlinkRunnable showed, 3 seconds after that blink began.
 */
package com.branelia.hd;

import android.view.View;

class FrogHideRunnable implements Runnable {   
	final FrogBlinkRunnable owner;
	
	FrogHideRunnable(FrogBlinkRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.frogEventNotify.setVisibility(View.GONE);
	}
}
