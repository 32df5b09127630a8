// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.VoIPCallUserInfo (caller info sent with a call).
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
	private String nickName;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}
}
