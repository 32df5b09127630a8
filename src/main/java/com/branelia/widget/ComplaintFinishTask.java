/*
 * Posted by ComplaintCallback after a successful complaint; it cancels the dialog's countdown,
 * dismisses the dialog and finishes its activity.
 */
package com.branelia.widget;

import com.branelia.BraneliaApp;

class ComplaintFinishTask implements Runnable{
	final ComplaintCallback owner;
	
	ComplaintFinishTask(ComplaintCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		BraneliaApp.getHandler().removeCallbacks(owner.owner.countdownTask);
		owner.owner.dismiss();
		owner.owner.activity.finish();
	}
}
