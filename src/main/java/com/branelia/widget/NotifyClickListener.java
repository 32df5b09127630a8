package com.branelia.widget;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button (NotifyDialog's, and ProgressInfoDialog's through ProgressClickListener):
 * closes the dialog, then runs the caller's action when there is one.
 */
class NotifyClickListener implements View.OnClickListener {
	final Dialog owner;
	final View.OnClickListener action;

	NotifyClickListener(Dialog owner, View.OnClickListener action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (action != null) {
			action.onClick(v);
		}
	}
}
