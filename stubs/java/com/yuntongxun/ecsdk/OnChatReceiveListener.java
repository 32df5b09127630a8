// Stand-in for the Yuntongxun video-call SDK interface com.yuntongxun.ecsdk.OnChatReceiveListener.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

public interface OnChatReceiveListener {
	void OnReceivedMessage(ECMessage message);

	void onOfflineMessageCount(int count);

	int onGetOfflineMessage();

	void onReceiveOfflineMessage(List msgs);

	void onReceiveOfflineMessageCompletion();

	void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice);

	void onServicePersonVersion(int version);

	void onReceiveDeskMessage(ECMessage message);

	void onSoftVersion(String version, int mode);
}
