// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.ECMessage (an IM message; the stand-in sends none).
package com.yuntongxun.ecsdk;

public class ECMessage {
	public String msgId;
	public String from;
}
