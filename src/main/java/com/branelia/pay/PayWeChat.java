/*
 * Holds the WeChat application id as one string constant.
 */
package com.branelia.pay;

public class PayWeChat {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
