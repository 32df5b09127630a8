/*
 * Clears StatReporter.locationBusy when run; LocationTimeoutTask posts it 5 s after sending its
 * launch record.
 */
package com.branelia.tracking;

class TimeoutResetTask implements Runnable {
final LocationTimeoutTask timeoutTask;

	    TimeoutResetTask(LocationTimeoutTask timeoutTask) {
	        this.timeoutTask = timeoutTask;
	    }

	    @Override
	    public void run() {
	        StatReporter.locationBusy = false;
	    }
}
