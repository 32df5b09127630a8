// Stand-in for the Umeng social SDK (com.umeng.socialize): a platform handler. addToSocialSDK keeps
// it in the list of handlers; authorizeCallBack keeps the last activity result it was given.
package com.umeng.socialize.sso;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {
	private static final List<UMSsoHandler> added = new ArrayList<UMSsoHandler>();

	private int lastResultCode;
	private Intent lastData;

	public abstract int getRequstCode();

	public void addToSocialSDK() {
		synchronized (added) {
			added.add(this);
		}
	}

	public static List<UMSsoHandler> getAddedHandlers() {
		synchronized (added) {
			return new ArrayList<UMSsoHandler>(added);
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		lastResultCode = resultCode;
		lastData = data;
	}

	public int getLastResultCode() {
		return lastResultCode;
	}

	public Intent getLastData() {
		return lastData;
	}
}
