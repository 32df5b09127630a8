/*
 * When the dialog it is set on is dismissed, clears the callback's showLoginDialog flag, switches
 * the app to the backup user and starts MainActivity from the given activity.
 */
package com.cyrerex.lib.http;

import android.content.DialogInterface;

import com.branelia.AppParams;
import com.branelia.hd.MainActivity;
import com.cyrerex.lib.ui.BaseFragmentActivity;

class HttpCallbackDismissListener implements DialogInterface.OnDismissListener{
	final HttpCallback callback;
	final BaseFragmentActivity activity;
	
	HttpCallbackDismissListener(HttpCallback callback, BaseFragmentActivity activity) {
		this.callback = callback;
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.showLoginDialog = false;
		AppParams.getInstance().switchToBackupUser();
		activity.startActivity(MainActivity.class);
	}
	
}
