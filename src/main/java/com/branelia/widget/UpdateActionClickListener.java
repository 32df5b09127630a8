/*
 * Handles the update button: opens the download URL with a view intent, or, when the URL is empty,
 * shows a no-update toast and closes the popup.
 */
package com.branelia.widget;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class UpdateActionClickListener implements View.OnClickListener {
	final UpdatePopupWindow popup;

	UpdateActionClickListener(UpdatePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(popup.downloadUrl)) {
			Uri uri = Uri.parse(popup.downloadUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// The popup stays open after the URL is opened.
			popup.context.startActivity(it);
		} else {
			((BaseFragmentActivity)popup.context).showToast("暂时无更新");
			popup.dismiss();
		}

	}
}
