/*
 * Closes the class number popup when its close button is tapped, without notifying any listener.
 */
package com.branelia.widget;

import android.view.View;

class ClassNoCloseListener implements View.OnClickListener {
	final ClassNoModifyPopup popup;

	ClassNoCloseListener( ClassNoModifyPopup classNoModifyPopup ) {
		popup = classNoModifyPopup;
	}

	@Override
	public void onClick( View v ) {
		popup.dismiss();
	}
}
