/*
 * Starts recording on MainActivity's recognize fragment when one is set, and does nothing while it
 * is null.
 */
package com.branelia.hd;

class MainPendingRunnable implements Runnable {   
	final MainActivity activity;
	
	MainPendingRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void run() {
     if (activity.recognizeFragment != null) {
         activity.recognizeFragment.startRecord();
     }
 }
}
