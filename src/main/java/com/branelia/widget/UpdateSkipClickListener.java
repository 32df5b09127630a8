/*
 * Skip-button handler: type 1 just closes the popup, type 2 finishes the context, which must then
 * be a MainActivity; other types do nothing.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.hd.MainActivity;

class UpdateSkipClickListener implements View.OnClickListener {
	final UpdatePopupWindow popup;

	UpdateSkipClickListener(UpdatePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// 轻度升级
		if (popup.updateType == 1) {
			popup.dismiss();
		}
		
		// 强制升级
		if (popup.updateType == 2) {
			((MainActivity)popup.context).finish();
		}
	}
}
