/*
 * When run, delivers a recognition result code and its data to the host activity through
 * onSpeechResult.
 */
package com.branelia.fragment;

import android.content.Intent;

import com.branelia.activity.RecognizeSpeechActivity;

class RecognizeResultRunnable implements Runnable {

    final RecognizeBaseFragment fragment;

    final int resultCode;// 当前录音的结果

    final Intent data;// 当前录音的结果集

    RecognizeResultRunnable(RecognizeBaseFragment fragment, int resultCode
            , Intent data) {
        this.fragment = fragment;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // The fragment may be detached by the time this runs, or hosted by another activity type;
        // in both cases the result is dropped.
        if (fragment.getActivity() != null && (fragment.getActivity() instanceof RecognizeSpeechActivity)) {
            ((RecognizeSpeechActivity) fragment.getActivity()).onSpeechResult(resultCode, data);
        }
    }
}
