package com.branelia.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final ComplaintDialog owner;
	
	CancelClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Cancelling also finishes the hosting activity, not only the dialog.
		owner.dismiss();
		owner.activity.finish();
	}
}
