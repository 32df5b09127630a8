/*
 * Receives the end of the login dialog opened by MainUserSpaceClickListener; onLoginFinished takes
 * no action.
 */
package com.branelia.hd;

import com.branelia.widget.LoginFinishedListener;

class LoginDialogCallback implements LoginFinishedListener {   
	final MainUserSpaceClickListener owner;
	
	LoginDialogCallback(MainUserSpaceClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoginFinished() {
		
	}
}
