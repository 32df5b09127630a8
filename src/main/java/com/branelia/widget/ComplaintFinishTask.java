package com.branelia.widget;

class ComplaintFinishTask implements Runnable{
	final ComplaintCallback owner;
	
	ComplaintFinishTask(ComplaintCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Dismisses the dialog before finishing the activity that hosts it.
		owner.owner.dismiss();
		owner.owner.activity.finish();
	}
}
