// Stand-in for the Umeng social SDK (com.umeng.socialize): the handler for one platform.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	@Override
	public int getRequstCode() {
		return 5652;
	}
}
