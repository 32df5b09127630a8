// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage.
package com.yuntongxun.ecsdk.im.group;

public class ECGroupNoticeMessage {
	public String groupId;
}
