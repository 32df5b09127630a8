/*
 * Pauses the video and passes the entered text to the PK activity's recognition handler, wrapped
 * in a map under the key "items".
 */
package com.branelia.hd;

import com.branelia.widget.OnStringResultListener;

class PkSubmitListener implements OnStringResultListener {
    final HDPKActivity activity;

    PkSubmitListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.pauseVideo();
        java.util.Map<String, String> items = new java.util.HashMap<String, String>();
        items.put("items", result);
        activity.onRecognizeResult(items);
    }
}
