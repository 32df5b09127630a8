/*
 * Error callback that ends the recognition fragment with result code 1 and no data, as
 * RecognizeErrorRetryListener does.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeModeFiveRetryListener implements ErrorCallbackListener {

    final RecognizeBaseFragment fragment;

    RecognizeModeFiveRetryListener(RecognizeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.finishWithResult(1, null);
    }
}
