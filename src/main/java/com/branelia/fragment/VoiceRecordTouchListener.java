/*
 * Runs hold-to-talk recording on the press button. Pressing greys the button and starts the
 * animation and the recorder. Dragging more than 150 px above the button marks the take as
 * cancelled. Releasing stops everything and sends the recording as a type 3 comment, unless it was
 * cancelled, ended by the time limit or shorter than a second.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.R;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.utils.ToastUtils;

class VoiceRecordTouchListener implements View.OnTouchListener {
	final HDClassgroupFragment fragment;

	VoiceRecordTouchListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ViewEffectUtils.applyGreyFilter(fragment.pressOnBtn);
			fragment.inVoiceArea = true;
			fragment.isRecording = true;
			fragment.durationOk = true;
			fragment.touchY = event.getY();
			fragment.voiceAnim.setVisibility(View.VISIBLE);
			fragment.voiceAnimDrawable.start();
			fragment.prepareRecorder();
			fragment.startRecording();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			ViewEffectUtils.clearGreyFilter(fragment.pressOnBtn);
			fragment.voiceAnim.setVisibility(View.GONE);
			fragment.voiceAnimDrawable.stop();
			if (fragment.recorder != null) {
				fragment.releaseRecorder();
			}

			// Elapsed time in whole seconds, truncated. For example, 900 ms gives 0, which shows
			// the too-short toast and blocks sending.
			int duration = (int) ((System.currentTimeMillis() - fragment.recordStartTime) / 1000);
			if (duration < 1 && fragment.inVoiceArea) {
				ToastUtils
						.showToast(fragment.getActivity(), R.string.short_time);
				fragment.durationOk = false;
			}

			// do send voice
			if (fragment.inVoiceArea && fragment.isRecording && fragment.durationOk) {
				fragment.sendTextComment(3, fragment.readRecordBase64());
			}

			// Stops the pending limit check for this take.
			fragment.handler.removeCallbacks(fragment.voiceTimeLimitTask);
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Y is relative to the button, so values below -150 mean the finger is well above it.
			if (y < -150) {
				fragment.voiceAnimDrawable.stop();
				fragment.voiceAnim.setImageResource(R.drawable.cancel_voice);
				fragment.inVoiceArea = false;
			} else {
				fragment.voiceAnim.setImageResource(R.drawable.hd_voice_anim);
				// setImageResource installs a new drawable, so the reference must be fetched again
				// before starting it.
				fragment.voiceAnimDrawable = (AnimationDrawable) fragment.voiceAnim
						.getDrawable();
				fragment.voiceAnimDrawable.start();
				fragment.inVoiceArea = true;
			}

			break;
		}
		// Consuming every event keeps MOVE and UP events coming to this listener.
		return true;
	}
}
