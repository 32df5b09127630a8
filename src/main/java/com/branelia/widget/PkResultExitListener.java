/*
 * Reports choice 1 to the PK result listener, then closes the popup.
 */
package com.branelia.widget;

import android.view.View;

class PkResultExitListener implements View.OnClickListener {
	final PkResultPopup popup;
	PkResultExitListener( PkResultPopup pkResultPopup ) {
		popup = pkResultPopup;
	}

	@Override
	public void onClick( View v ) {
		popup.listener.onPkChoice( 1 );
		popup.dismiss();
	}
}
