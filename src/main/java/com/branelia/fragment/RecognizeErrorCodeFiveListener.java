/*
 * Error callback that ends the recognition fragment with result code 5 and no result data.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCodeFiveListener implements ErrorCallbackListener {
    final RecognizeBaseFragment syntaxFragment;

    RecognizeErrorCodeFiveListener(RecognizeBaseFragment syntaxFragment) {
        this.syntaxFragment = syntaxFragment;
    }

    @Override
    public void callBack() {
        syntaxFragment.finishWithResult(5, null);

    }
}
