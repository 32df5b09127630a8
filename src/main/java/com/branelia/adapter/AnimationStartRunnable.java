/*
 * Runnable that starts a frame animation when it runs; it holds the message adapter but uses only
 * the drawable.
 */
package com.branelia.adapter;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {
	final MessageListAdapter adapter;
	final AnimationDrawable drawable;
	
	AnimationStartRunnable(MessageListAdapter adapter, AnimationDrawable drawable) {
		this.adapter = adapter;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
