// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.VoIPCallUserInfo (caller info sent with a call).
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
	// The stand-in's calls show no caller info, so the name is not kept.
	public void setNickName(String nickName) {
	}
}
