/*
 * Forwards commit-button clicks to ComplaintDialog.submit, which performs the form checks.
 */
package com.branelia.widget;

import android.view.View;

class CommitClickListener implements View.OnClickListener{
	final ComplaintDialog owner;
	
	CommitClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.submit();
	}
}
