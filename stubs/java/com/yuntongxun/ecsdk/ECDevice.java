// Stand-in for the Yuntongxun (Cloopen) video-call SDK entry class com.yuntongxun.ecsdk.ECDevice.
// A plain local engine: initial/login answer on the main looper, calls move through their states in ECVoIPCallManager,
// and raiseIncomingCall(...) delivers an incoming call through the PendingIntent given at login, as the SDK does.
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {

	public interface InitListener {
		void onInitialized();

		void onError(Exception exception);
	}

	public interface OnLogoutListener {
		void onLogout();
	}

	public interface OnECDeviceConnectListener {
		void onConnect();

		void onDisconnect(ECError error);

		void onConnectState(ECConnectState state, ECError error);
	}

	public enum ECConnectState {
		CONNECTING, CONNECT_FAILED, CONNECT_SUCCESS
	}

	private static boolean initialized;
	private static Context appContext;
	private static ECInitParams loginParams;
	private static ECVoIPCallManager callManager;
	private static ECVoIPSetupManager setupManager;
	static final Handler handler = new Handler(Looper.getMainLooper());

	public static boolean isInitialized() {
		return initialized;
	}

	public static void initial(Context context, final InitListener listener) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		initialized = true;
		callManager = new ECVoIPCallManager();
		if (setupManager == null) {
			setupManager = new ECVoIPSetupManager();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitialized();
			}
		});
	}

	public static void unInitial() {
		initialized = false;
		loginParams = null;
		callManager = null;
		setupManager = null;
	}

	public static void login(final ECInitParams params) {
		if (!initialized) {
			throw new IllegalStateException("ECDevice not initialized");
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				loginParams = params;
				if (params.connectListener != null) {
					params.connectListener.onConnect();
					params.connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200, "ok"));
				}
			}
		});
	}

	public static void logout(final OnLogoutListener listener) {
		final ECInitParams params = loginParams;
		loginParams = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.connectListener != null) {
					params.connectListener.onDisconnect(new ECError(200, "logout"));
				}
				if (listener != null) {
					listener.onLogout();
				}
			}
		});
	}

	public static ECVoIPCallManager getECVoIPCallManager() {
		return initialized ? callManager : null;
	}

	public static ECVoIPSetupManager getECVoIPSetupManager() {
		if (setupManager == null) {
			setupManager = new ECVoIPSetupManager();
		}
		return setupManager;
	}

	static boolean isLoggedIn() {
		return loginParams != null;
	}

	static String loginUser() {
		return loginParams != null ? loginParams.userid : null;
	}

	/**
	 * Raises an incoming video call from another account, as the SDK does: the PendingIntent given at login is sent
	 * with the extras com.ccp.phone.callId, com.ccp.phone.caller and com.ccp.phone.remote (the caller's user info).
	 * Returns the call id, or null when no account is logged in.
	 */
	public static String raiseIncomingCall(String caller, String remoteInfo) {
		if (loginParams == null || loginParams.pendingIntent == null || callManager == null) {
			return null;
		}
		String callId = callManager.newIncomingCall(caller);
		Intent fillIn = new Intent();
		fillIn.putExtra("com.ccp.phone.callId", callId);
		fillIn.putExtra("com.ccp.phone.caller", caller);
		fillIn.putExtra("com.ccp.phone.remote", new String[] { remoteInfo });
		try {
			loginParams.pendingIntent.send(appContext, 0, fillIn);
		} catch (PendingIntent.CanceledException e) {
			return null;
		}
		return callId;
	}

	/** The remote side hangs up the current call (the listener gets ECCALL_RELEASED). */
	public static void remoteRelease() {
		if (callManager != null) {
			callManager.remoteRelease();
		}
	}

	/** The remote side answers the current outgoing call (the listener gets ECCALL_ANSWERED). */
	public static void remoteAnswer() {
		if (callManager != null) {
			callManager.remoteAnswer();
		}
	}
}
