/*
 * Sends a verification code to a phone, then registers an account with that code. Both steps go
 * through the asynchronous post and report through the caller's callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

//注册相关
public class RegisterApi extends BaseApi {

    //获取验证码
    public static void sendVercode(String phone, String type, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("sendVercode_v2");
        params.put("phone", phone);
        // type is passed through as a string and is not checked here.
        params.put("type", type);

        post(params, callback);
    }

    //注册
    public static void regist(String phone, String code, String password,
                              String realName, String schoolCode, String grade, String sex,
                              HttpCallback<LoginResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("regist_v2");
        params.put("phone", phone);
        params.put("vercode", code);
        params.put("password", password);
        params.put("realname", realName);
        // schoolCode is sent under the key classno.
        params.put("classno", schoolCode);
        // The grade argument is sent under the key invitecode.
        params.put("invitecode", grade);
        params.put("sex", sex);

        post(params, callback);
    }
}
