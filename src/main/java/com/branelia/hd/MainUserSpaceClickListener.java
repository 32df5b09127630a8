/*
 * Reports the click, then opens the user space for a signed-in user or shows the login dialog for
 * a visitor.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainUserSpaceClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainUserSpaceClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam70);
        if (!AppParams.getInstance().isVisitor()) {
            activity.startActivity(HDUserSpaceActivity.class);
        } else {
            // LoginDialogCallback takes no action when the dialog finishes, so this click ends
            // with the dialog and does not go on to the user space.
            activity.showLoginDialogWithNotify(new LoginDialogCallback(this));
        }
	}
}
