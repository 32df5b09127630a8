/*
 * Swaps the praise dialog for the complaint dialog when that text is tapped.
 */
package com.branelia.widget;

import android.view.View;

class VideoPraiseComplaintListener implements View.OnClickListener {
	final VideoPraiseDialog dialog;
	VideoPraiseComplaintListener( VideoPraiseDialog videoPraiseDialog ) {
		dialog = videoPraiseDialog;
	}

	@Override
	public void onClick( View v ) {
		dialog.showComplaintDialog();
	}
}
