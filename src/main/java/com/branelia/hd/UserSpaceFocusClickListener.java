/*
 * Puts focus on the name field and then shows the keyboard so the user can edit the name.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class UserSpaceFocusClickListener implements View.OnClickListener {   
	final HDUserSpaceActivity activity;
	
	UserSpaceFocusClickListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}
	
   @Override
   public void onClick(View v) {
   	activity.modifyName.requestFocus();
   	KeyboardUtils.showKeyboard(activity);
   }
   
   
}
