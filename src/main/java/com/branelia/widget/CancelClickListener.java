/*
 * On cancel, removes the complaint dialog's pending countdown from the app handler so it cannot
 * run after dismissal, then dismisses the dialog and finishes its activity.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.BraneliaApp;

class CancelClickListener implements View.OnClickListener{
	final ComplaintDialog owner;
	
	CancelClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		BraneliaApp.getHandler().removeCallbacks(owner.countdownTask);
		owner.dismiss();
		owner.activity.finish();
	}
}
