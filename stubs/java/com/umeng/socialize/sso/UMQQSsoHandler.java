// Stand-in for the Umeng social SDK (com.umeng.socialize): the handler for one platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public final String appId;
	public final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public int getRequstCode() {
		return 5658;
	}
}
