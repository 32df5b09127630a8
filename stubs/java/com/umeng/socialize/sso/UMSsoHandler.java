// Stand-in for the Umeng social SDK (com.umeng.socialize): a platform handler. The app adds it to
// the SDK and hands it activity results; no share here reads either back.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract int getRequstCode();

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
