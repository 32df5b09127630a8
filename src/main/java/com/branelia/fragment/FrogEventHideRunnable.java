/*
 * Runnable that hides the fragment's coin image when run, undoing what FrogEventShowRunnable
 * shows.
 */
package com.branelia.fragment;

import android.view.View;

class FrogEventHideRunnable implements Runnable {
	
	final HDFrogEventFragment fragment;
	
     FrogEventHideRunnable(HDFrogEventFragment fragment) {
    	this.fragment = fragment;
    } 
    @Override
    public void run() {
    	fragment.getCoinImage.setVisibility(View.GONE);
	}
}
