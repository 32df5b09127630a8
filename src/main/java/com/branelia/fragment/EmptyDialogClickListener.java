/*
 * Dialog button handler whose onClick changes nothing in the dialog, the fragment or any other
 * state.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final HDUserCenterFragment fragment;
	
	EmptyDialogClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
