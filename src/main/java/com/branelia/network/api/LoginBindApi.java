/*
 * Binds a phone number or a third-party open id to the account held as the backup user in
 * AppParams. Both overloads choose their fields from flag, attach that user's id, and post
 * asynchronously. The second overload also lets the phone path use a password instead of a
 * verification code.
 */
package com.branelia.network.api;

import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 绑定手机号/微信相关接口
 */
public class LoginBindApi extends BaseApi {
    //绑定登录 phone
    public static void bindLogin(int flag, String phone, String vercode, String openId, String openToken, HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("bindLogin_v2");
        params.put("bindtype", flag);
        // A flag of 1 takes the phone path. Any other value, including 0 or negative numbers,
        // sends openid and access_token instead.
        if (flag == 1) {
            params.put("phone", phone);
            params.put("vercode", vercode);
        } else {
            params.put("openid", openId);
            params.put("access_token", openToken);
        }

        // With no backup user, userid is sent as an empty string rather than left out, so the key
        // is always present.
        HDUserModel model = AppParams.getInstance().getBackupUser();
        if (model != null) {
            params.put("userid", model.userId);
        } else {
            params.put("userid", "");
        }

        post(params, callback);
    }

    /**
     * Here login decides how the phone path proves ownership. It does not affect the open-id path.
     */
    public static void bindLogin(int login, int flag, String phone, String vercode, String openId, String openToken,
                                 HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("bindLogin_v2");
        params.put("bindtype", flag);
        if (flag == 1) {
            params.put("phone", phone);
            // With login 1, the vercode argument goes out as vercode. With login 2, the same
            // argument goes out as password. Any other login value sends only phone, with neither
            // key.
            if (login == 1) {
                params.put("vercode", vercode);
            }
            if (login == 2) {
                params.put("password", vercode);
            }
        } else {
            params.put("openid", openId);
            params.put("access_token", openToken);
        }

        HDUserModel model = AppParams.getInstance().getBackupUser();
        if (model != null) {
            params.put("userid", model.userId);
        } else {
            params.put("userid", "");
        }

        post(params, callback);
    }
}
