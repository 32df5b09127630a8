/*
 * Takes the text result, counts a follow, sets pause mode 2 and pauses the video. It then passes
 * the text to the activity's recognition-result handler, wrapped in a map under the key "items".
 */
package com.branelia.hd;

import com.branelia.widget.OnStringResultListener;

class ExtractiveReadSubmitListener implements OnStringResultListener {
    final HDExtractiveReadActivity activity;

    ExtractiveReadSubmitListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.followCount++;
        activity.setPauseMode(2);
        activity.pauseVideo();
        java.util.Map<String, String> items = new java.util.HashMap<String, String>();
        items.put("items", result);
        activity.onRecognizeResult(items);
    }
}
