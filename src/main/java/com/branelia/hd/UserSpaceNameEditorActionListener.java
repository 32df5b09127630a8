/*
 * Handles the Done key on the name field: it hides the keyboard, sends the new name to the
 * student-name subject if it differs from the stored one, and clears focus.
 */
package com.branelia.hd;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.core.StudentNameSubject;
import com.branelia.util.KeyboardUtils;

class UserSpaceNameEditorActionListener implements TextView.OnEditorActionListener {   
	final HDUserSpaceActivity activity;
	
	UserSpaceNameEditorActionListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
     boolean ret = false;
     // Only IME_ACTION_DONE is consumed; any other action returns false and is left to the default
     // handling.
     if (actionId == EditorInfo.IME_ACTION_DONE) {
         KeyboardUtils.hideKeyboard(activity);
         String newName = activity.modifyName.getText().toString(); 
         // Exact string match, so a change only in case or spacing still counts as new; the stored
         // name itself is not changed here.
         if (!newName.equals(activity.userModel.name)) {
         	StudentNameSubject.getTag().notifyModify(newName);
         }
         activity.modifyName.clearFocus();
         ret = true;
     }  
     return ret;
 }
 
 
}
