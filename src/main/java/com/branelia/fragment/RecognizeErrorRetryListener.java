/*
 * Error callback that ends the recognition fragment with result code 1 and no data, the same code
 * RecognizeModeFiveRetryListener passes.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorRetryListener implements ErrorCallbackListener {
    final RecognizeBaseFragment fragment;

    RecognizeErrorRetryListener(RecognizeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.finishWithResult(1, null);

    }
}
