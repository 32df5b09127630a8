/*
 * Each time the agreement checkbox changes, recomputes which login buttons are enabled through
 * LoginPopupWindow.updateButtonStates.
 */
package com.branelia.widget;

import android.widget.CompoundButton;

class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final LoginPopupWindow loginWindow;
	
	AgreeCheckedListener(LoginPopupWindow loginWindow) {
		super();
		this.loginWindow = loginWindow;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		loginWindow.updateButtonStates();
	}

}
