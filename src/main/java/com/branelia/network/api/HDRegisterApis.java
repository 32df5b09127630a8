/*
 * Posts account registration and verification-code requests to the server and delivers results
 * through callbacks; register answers with a LoginResponse, while the code request answers with a
 * plain GyBaseResponse.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 注册接口集合
 */
public class HDRegisterApis extends GyBaseApis {

    public static void register(String phone, String verCode, String password, String realName, String classNo,
                                String inviteCode, String sex, HttpCallback<LoginResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("regist_v2");
        params.put("phone", phone);
        params.put("vercode", verCode);
        params.put("password", password);
        params.put("realname", realName);
        params.put("classno", classNo);
        params.put("invitecode", inviteCode);
        params.put("sex", sex);

        post(params, callback);
    }

    /**
     * Only phone and type are sent; type is passed through as given, so the caller must use a
     * value the sendVercode_v2 command accepts.
     */
    public static void getAuthCode(String phone, String type, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("sendVercode_v2");
        params.put("phone", phone);
        params.put("type", type);

        post(params, callback);
    }

}
