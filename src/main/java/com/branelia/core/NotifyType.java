package com.branelia.core;

public enum NotifyType {
	NOTIFY_ADD,				//新增通知
	NOTIFY_MODIFY,			//更新通知
	NOTIFY_DELETE,			//删除通知
	NOTIFY_REFRESH			//刷新通知
}
