/*
 * Finishes MainActivity when this dialog is cancelled instead of answered, for example by the back
 * key.
 */
package com.branelia.hd;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnCancelListener {   
	final MainActivity activity;
	
	MainDialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onCancel(DialogInterface dialog) {
     activity.finish();
 }
}
