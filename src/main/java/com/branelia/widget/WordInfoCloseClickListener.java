/*
 * Closes the word info dialog when its close button is clicked.
 */
package com.branelia.widget;

import android.view.View;

class WordInfoCloseClickListener implements View.OnClickListener
{
	final WordInfoDialog dialog;

	WordInfoCloseClickListener(WordInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
