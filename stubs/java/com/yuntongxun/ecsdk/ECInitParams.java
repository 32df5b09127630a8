// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.ECInitParams (login parameters).
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.text.TextUtils;

/**
 * Holds the login settings that ECDevice reads straight from its fields, such as the user id,
 * connect listener and PendingIntent. validate() checks only that the required fields are filled.
 */
public class ECInitParams {

	public enum LoginAuthType {
		NORMAL_AUTH, PASSWORD_AUTH
	}

	public enum LoginMode {
		AUTO, FORCE_LOGIN
	}

	String userid;
	String pwd;
	String appKey;
	String token;
	LoginAuthType authType = LoginAuthType.NORMAL_AUTH;
	LoginMode mode = LoginMode.AUTO;
	ECDevice.OnECDeviceConnectListener connectListener;
	OnChatReceiveListener chatReceiveListener;
	PendingIntent pendingIntent;

	private ECInitParams() {
	}

	public static ECInitParams createParams() {
		return new ECInitParams();
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAuthType(LoginAuthType authType) {
		this.authType = authType;
	}

	public void setMode(LoginMode mode) {
		this.mode = mode;
	}

	public void setOnDeviceConnectListener(ECDevice.OnECDeviceConnectListener listener) {
		this.connectListener = listener;
	}

	public void setOnChatReceiveListener(OnChatReceiveListener listener) {
		this.chatReceiveListener = listener;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	/** As the SDK: user id, app key and token are required; password auth also needs a password. */
	public boolean validate() {
		if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(token)) {
			return false;
		}
		return authType != LoginAuthType.PASSWORD_AUTH || !TextUtils.isEmpty(pwd);
	}
}
