/*
 * Handles the server's reply to RecognizeSpeechActivity.requestCheckVersion. A versionCode above
 * the running one opens the update window. The quiet flag decides whether an up-to-date result or
 * a failure toast reaches the user.
 */
package com.branelia.activity;

import android.view.Gravity;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.network.response.VersionResponse;
import com.branelia.widget.UpdatePopupWindow;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.GyLog;

class VersionCheckCallback extends HttpCallback<VersionResponse> {

	final RecognizeSpeechActivity activity;

	final boolean quiet;

	VersionCheckCallback(RecognizeSpeechActivity activity, boolean quiet) {
		this.activity = activity;
		this.quiet = quiet;
	}

	@Override
	public void onSuccess(VersionResponse result) {
		// A finished activity gets no popup or toast, because the window would be anchored to a
		// screen that is gone.
		if (activity.isActivityFinished() || result == null || !result.isSuccessWithoutToast()) {
			return;
		}
		// For example, a server versionCode of 12 against a running 11 shows the window, while 11
		// or lower only shows the toast.
		if (result.versionCode > AppEnvironment.VERSION_CODE) {
			// updateType 1 may be skipped, 2 must be installed (UpdatePopupWindow).
			UpdatePopupWindow win = new UpdatePopupWindow(activity, result.updateType, result.downloadUrl,
					result.content);
			win.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
		} else if (!quiet) {
			activity.showToast(R.string.version_is_latest);
		}
	}

	@Override
	public void onFailed(VersionResponse result, Throwable throwable) {
		// The failure toast, when wanted, comes from showMsgToast.
		GyLog.d("checkUpdate failed:" + throwable);
	}

	@Override
	public boolean showMsgToast() {
		return !quiet;
	}
}
