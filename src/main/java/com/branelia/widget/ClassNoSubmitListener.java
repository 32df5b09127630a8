/*
 * On a valid class number, dismisses the popup, then validates again and hands that value to the
 * popup's callback.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

class ClassNoSubmitListener implements View.OnClickListener {
	final ClassNoModifyPopup popup;

	ClassNoSubmitListener( ClassNoModifyPopup classNoModifyPopup ) {
		popup = classNoModifyPopup;
	}

	@Override
	public void onClick( View v ) {
		if ( !TextUtils.isEmpty( popup.getValidClassNo() ) ) {
			popup.dismiss();
			popup.callback.onClassNoConfirmed( popup.getValidClassNo() );
		}
	}
}
