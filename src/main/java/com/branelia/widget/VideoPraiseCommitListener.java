/*
 * Submits the rating and comment when the commit button is tapped.
 */
package com.branelia.widget;

import android.view.View;

class VideoPraiseCommitListener implements View.OnClickListener {
	final VideoPraiseDialog dialog;
	VideoPraiseCommitListener( VideoPraiseDialog videoPraiseDialog ) {
		dialog  = videoPraiseDialog;
	}

	@Override
	public void onClick( View v ) {
		dialog.submitPraise();
	}
}
