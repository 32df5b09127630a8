/*
 * Error callback that ends the recognition fragment with result code 5 and no data, matching
 * RecognizeErrorCodeFiveListener.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeLicenseErrorListener implements ErrorCallbackListener {

    final RecognizeBaseFragment fragment;

    RecognizeLicenseErrorListener(RecognizeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.finishWithResult(5, null);

    }
}
