/*
 * Error callback that ends the recognition fragment with result code 2 and no result data.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCodeTwoListener implements ErrorCallbackListener {
    final RecognizeBaseFragment syntaxFragment;

    RecognizeErrorCodeTwoListener(RecognizeBaseFragment syntaxFragment) {
        this.syntaxFragment = syntaxFragment;
    }

    @Override
    public void callBack() {
        syntaxFragment.finishWithResult(2, null);

    }
}
