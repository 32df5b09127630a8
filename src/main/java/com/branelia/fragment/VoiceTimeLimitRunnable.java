/*
 * Caps a voice recording at 60 s. It re-posts itself every second until 60 s have passed since
 * recordStartTime. Then it releases the recorder, clears isRecording, hides the animation and
 * shows a time-limit toast; it does not send anything itself.
 */
package com.branelia.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class VoiceTimeLimitRunnable implements Runnable {
	final HDClassgroupFragment fragment;

	VoiceTimeLimitRunnable(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void run() {
		if (!fragment.cancelled) {
			// For example, 59.5 s elapsed gives 60 - 59 = 1 and another check in 1 s, while 60.2 s
			// gives 0 and ends the recording.
			int limtTime = 60 - (int) ((System.currentTimeMillis() - fragment.recordStartTime) / 1000);
			if (limtTime > 0) {
				fragment.handler.postDelayed(fragment.voiceTimeLimitTask, 1000);
			} else {
				if (fragment.recorder != null) {
					fragment.releaseRecorder();
				}

				fragment.isRecording = false;
				fragment.voiceAnim.setVisibility(View.GONE);
				if (fragment.voiceAnimDrawable.isRunning()) {
					fragment.voiceAnimDrawable.stop();
				}

				ToastUtils
						.showToast(fragment.getActivity(), R.string.voice_time_limit);
			}

		}
	}
}
