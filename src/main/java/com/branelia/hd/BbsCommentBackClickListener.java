/*
 * Handles a click on the comment screen's back control by calling the activity's onBackPressed,
 * just as the back key does.
 */
package com.branelia.hd;

import android.view.View;

class BbsCommentBackClickListener implements View.OnClickListener {   
	final HDBbsCommentActivity activity;
	
	BbsCommentBackClickListener(HDBbsCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
