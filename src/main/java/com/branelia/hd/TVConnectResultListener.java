/*
 * Wraps a recognition result JSON string in a one-entry map under the key items and hands it to
 * the activity's onRecognizeResult.
 */
package com.branelia.hd;

import com.branelia.widget.OnStringResultListener;

class TVConnectResultListener implements OnStringResultListener {
	final HDTVConnectActivity activity;

	TVConnectResultListener(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String jsonResult) {
		java.util.Map<String, String> items = new java.util.HashMap<String, String>();
		items.put("items", jsonResult);
		activity.onRecognizeResult(items);
	}
}
