/*
 * Reports that the user wants to continue reading, then closes the dialog.
 */
package com.branelia.widget;

import android.view.View;

class ReadHintContinueListener implements View.OnClickListener {
	final ReadHintDialog dialog;
	ReadHintContinueListener( ReadHintDialog readHintDialog ) {
		dialog  = readHintDialog;
	}

	@Override
	public void onClick( View arg0 ) {
		dialog.choiceListener.onReadChoice( true );
		dialog.dismiss();
	}
}
