/*
 * Runnable whose only job is to move the fragment on to its next question.
 */
package com.branelia.fragment;

class FrogRefreshRunnable implements Runnable {

	final HDFrogEventFragment fragment;
	
	FrogRefreshRunnable(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.nextQuestion();
	}

}
