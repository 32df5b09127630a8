/*
 * Forwards get-code clicks to ComplaintDialog.sendVerCode, which checks the phone number before
 * requesting.
 */
package com.branelia.widget;

import android.view.View;

class GetVerCodeClickListener implements View.OnClickListener{
	final ComplaintDialog owner;
	
	GetVerCodeClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.sendVerCode();
	}
}
