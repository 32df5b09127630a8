/*
 * Dialog button handler that starts a download of the detail screen's current sheet id, then
 * closes the dialog.
 */
package com.branelia.library;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmDialogListener implements OnClickListener {
	final MooreLibraryDetailActivity activity;
	ConfirmDialogListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadSheet(activity.sheetId);
		dialog.dismiss();
	}
	
}
