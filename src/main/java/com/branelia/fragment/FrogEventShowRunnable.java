/*
 * Runnable that makes the coin image visible and starts its frame animation; the image's drawable
 * must be an AnimationDrawable for the cast to succeed.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class FrogEventShowRunnable implements Runnable {

	final HDFrogEventFragment fragment;
	
     FrogEventShowRunnable(HDFrogEventFragment fragment) {
    	this.fragment = fragment;
    } 
    @Override
    public void run() {
		fragment.getCoinImage.setVisibility(View.VISIBLE);
		 AnimationDrawable animationDrawable = (AnimationDrawable) fragment.getCoinImage .getDrawable();
		 if(animationDrawable!=null)
         animationDrawable.start();
	}

}
