/*
 * Reports false to the read hint listener, meaning study again, then closes the dialog.
 */
package com.branelia.widget;

import android.view.View;

class ReadHintStudyAgainListener implements View.OnClickListener {
	final ReadHintDialog dialog;

	ReadHintStudyAgainListener( ReadHintDialog readHintDialog ) {
		dialog = readHintDialog;
	}

	@Override
	public void onClick( View arg0 ) {
		dialog.choiceListener.onReadChoice( false );
		dialog.dismiss();
	}
}
