package com.branelia.widget;

import android.view.View;

/**
 * The ProgressInfoDialog cancel button: closes the dialog, then runs the caller's action when there is one.
 */
class ProgressClickListener extends NotifyClickListener {

	ProgressClickListener(ProgressInfoDialog owner, View.OnClickListener action) {
		super(owner, action);
	}
}
