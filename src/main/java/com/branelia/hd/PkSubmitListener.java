package com.branelia.hd;

import com.branelia.widget.OnStringResultListener;

/**
 * Pauses the video before passing the recognized text to onRecognizeResult.
 */
class PkSubmitListener implements OnStringResultListener {
    final HDPKActivity activity;

    PkSubmitListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.pauseVideo();
        activity.onRecognizeResult(result);
    }
}
