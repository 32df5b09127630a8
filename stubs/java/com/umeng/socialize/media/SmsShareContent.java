// Stand-in for the Umeng social SDK (com.umeng.socialize): share content for one platform.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
