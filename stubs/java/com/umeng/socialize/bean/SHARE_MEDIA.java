// Stand-in for the Umeng social SDK (com.umeng.socialize): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SMS, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT;
}
