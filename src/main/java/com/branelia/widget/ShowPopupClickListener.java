/*
 * Shows the owner's parent popup centered over the activity's R.id.container view, then dismisses
 * this popup.
 */
package com.branelia.widget;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;

class ShowPopupClickListener implements View.OnClickListener{
	final BindCardSecondStepPopup owner;
	ShowPopupClickListener(BindCardSecondStepPopup owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.parentPopup.showAtLocation((View) owner.activity.findViewById(R.id.container), Gravity.CENTER, 0, 0);
		owner.dismiss();
	}

}
