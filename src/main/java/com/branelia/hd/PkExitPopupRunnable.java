/*
 * Shows the PK result popup centred over the activity's main layout. The popup is built from the
 * student info and result type, and its choices go to the exit callback.
 */
package com.branelia.hd;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.widget.PkResultPopup;

class PkExitPopupRunnable implements Runnable {
	final HDPKActivity activity;

	PkExitPopupRunnable(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View rootView = activity.findViewById(R.id.mainlayout);
		PkResultPopup resultPopup = new PkResultPopup(activity, activity.stuInfo, activity.resultType, new PkExitPopupCallback(this));
		resultPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
}
