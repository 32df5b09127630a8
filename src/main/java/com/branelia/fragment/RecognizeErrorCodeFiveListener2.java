package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCodeFiveListener2 implements ErrorCallbackListener {

    final RecognizeBaseFragment fragment;

    RecognizeErrorCodeFiveListener2(RecognizeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        // The error callback ends recognition with result code 5 and no data.
        fragment.finishWithResult(5, null);

    }
}
