/*
 * Reports choice 2 to the PK result listener and leaves the popup open.
 */
package com.branelia.widget;

import android.view.View;

class PkResultHomeworkListener implements View.OnClickListener {
	final PkResultPopup popup;

	PkResultHomeworkListener( PkResultPopup pkResultPopup ) {
		popup = pkResultPopup;
	}

	@Override
	public void onClick( View v ) {
		popup.listener.onPkChoice( 2 );
	}
}
