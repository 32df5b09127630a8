// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.ECVoIPCallManager.
// makeCall moves the call through ECCALL_PROCEEDING and ECCALL_ALERTING; what the callee does comes from the system
// property "ecsdk.remote": "answer" (default: answered after "ecsdk.answerDelayMs", default 3000 ms), "noanswer"
// (keeps ringing), "reject" (ECCALL_FAILED 175603) or "offline" (ECCALL_FAILED 175404). ECDevice.remoteAnswer()/
// remoteRelease() let a test drive the callee instead.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECVoIPCallManager {

	public enum CallType {
		VOICE, VIDEO, DIRECT
	}

	public enum ECCallState {
		ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
	}

	public static class VoIPCall {
		public String callId;
		public CallType callType;
		public ECCallState callState;
		public int reason;
		public String caller;
		public String callee;
	}

	public interface OnVoIPListener {
		void onCallEvents(VoIPCall call);

		void onSwitchCallMediaTypeRequest(String callId, CallType callType);

		void onSwitchCallMediaTypeResponse(String callId, CallType callType);

		void onVideoRatioChanged(VideoRatio videoRatio);

		void onDtmfReceived(String callId, char dtmf);
	}

	private OnVoIPListener listener;
	private VoIPCall current;
	private int nextId = 1;

	ECVoIPCallManager() {
	}

	public void setOnVoIPCallListener(OnVoIPListener listener) {
		this.listener = listener;
	}

	public String makeCall(CallType type, String callee) {
		if (!ECDevice.isLoggedIn() || TextUtils.isEmpty(callee) || current != null) {
			return null;
		}
		final VoIPCall call = new VoIPCall();
		call.callId = "call-" + (nextId++);
		call.callType = type;
		call.caller = ECDevice.loginUser();
		call.callee = callee;
		current = call;
		post(call, ECCallState.ECCALL_PROCEEDING, 0, 0);
		String remote = System.getProperty("ecsdk.remote", "answer");
		if ("offline".equals(remote)) {
			post(call, ECCallState.ECCALL_FAILED, 175404, 200);
		} else if ("reject".equals(remote)) {
			post(call, ECCallState.ECCALL_ALERTING, 0, 200);
			post(call, ECCallState.ECCALL_FAILED, 175603, 1000);
		} else {
			post(call, ECCallState.ECCALL_ALERTING, 0, 200);
			if ("answer".equals(remote)) {
				post(call, ECCallState.ECCALL_ANSWERED, 0, Long.getLong("ecsdk.answerDelayMs", 3000L));
			}
		}
		return call.callId;
	}

	String newIncomingCall(String caller) {
		VoIPCall call = new VoIPCall();
		call.callId = "call-" + (nextId++);
		call.callType = CallType.VIDEO;
		call.caller = caller;
		call.callee = ECDevice.loginUser();
		current = call;
		return call.callId;
	}

	public void acceptCall(String callId) {
		VoIPCall call = find(callId);
		if (call != null) {
			post(call, ECCallState.ECCALL_ANSWERED, 0, 0);
		}
	}

	public void rejectCall(String callId, int reason) {
		VoIPCall call = find(callId);
		if (call != null) {
			current = null;
			call.callState = ECCallState.ECCALL_RELEASED;
		}
	}

	public void releaseCall(String callId) {
		VoIPCall call = find(callId);
		if (call != null) {
			current = null;
			post(call, ECCallState.ECCALL_RELEASED, 0, 0);
		}
	}

	void remoteAnswer() {
		if (current != null) {
			post(current, ECCallState.ECCALL_ANSWERED, 0, 0);
		}
	}

	void remoteRelease() {
		VoIPCall call = current;
		if (call != null) {
			current = null;
			post(call, ECCallState.ECCALL_RELEASED, 0, 0);
		}
	}

	private VoIPCall find(String callId) {
		return current != null && current.callId.equals(callId) ? current : null;
	}

	private void post(final VoIPCall call, final ECCallState state, final int reason, long delayMs) {
		ECDevice.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A call already released (or moved on to a final state) raises no later event.
				if (call.callState == ECCallState.ECCALL_RELEASED || call.callState == ECCallState.ECCALL_FAILED) {
					return;
				}
				if (state != ECCallState.ECCALL_RELEASED && current != call) {
					return;
				}
				call.callState = state;
				call.reason = reason;
				if (state == ECCallState.ECCALL_FAILED && current == call) {
					current = null;
				}
				if (listener != null) {
					listener.onCallEvents(call);
				}
			}
		}, delayMs);
	}
}
