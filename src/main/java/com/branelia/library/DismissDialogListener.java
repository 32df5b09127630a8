/*
 * Dialog button handler that only closes the dialog and leaves the detail screen's state alone.
 */
package com.branelia.library;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissDialogListener implements OnClickListener {
	final MooreLibraryDetailActivity activity;
	DismissDialogListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
