/*
 * Sends a third-party login to loginByThird_v2 with the login type, the third-party account id and
 * its access token. The parsed HDLoginResponse comes back through the caller's callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDThirdPartApis extends GyBaseApis {


    /**
     * 第三方登陆
     *
     * @param logintype    第三方登录类型
     * @param openid       第三方账号ID
     * @param access_token token
     */
    public static void doThirdLogin(int logintype, String openid, String access_token, HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("loginByThird_v2");
        p.put("logintype", logintype);
        p.put("openid", openid);
        p.put("access_token", access_token);
        post(p, callback);
    }

}
