package com.branelia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts a row's tape animation once the row is laid out (an AnimationDrawable started while its
 * view is being bound does not run).
 */
class TapeAnimationStarter implements Runnable {

	final CaptionListAdapter adapter;

	final AnimationDrawable animation;

	TapeAnimationStarter(CaptionListAdapter adapter, AnimationDrawable animation) {
		this.adapter = adapter;
		this.animation = animation;
	}

	void start() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		animation.start();
	}
}
