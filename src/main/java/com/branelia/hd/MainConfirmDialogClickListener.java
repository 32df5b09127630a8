/*
 * Closes the confirm dialog on any of its buttons, since which is not checked, and reloads the
 * home data with true.
 */
package com.branelia.hd;

import android.content.DialogInterface;

class MainConfirmDialogClickListener implements DialogInterface.OnClickListener {   
	final MainActivity activity;
	
	MainConfirmDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onClick(DialogInterface dialog, int which) {
     dialog.dismiss();
     activity.loadHomeData(true);
 }
}
