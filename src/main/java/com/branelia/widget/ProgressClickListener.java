package com.branelia.widget;

import android.view.View;

/**
 * The ProgressInfoDialog cancel button: closes the dialog, then runs the caller's action when there is one.
 */
class ProgressClickListener implements View.OnClickListener {
	final ProgressInfoDialog owner;
	final View.OnClickListener action;

	ProgressClickListener(ProgressInfoDialog owner, View.OnClickListener action) {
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
