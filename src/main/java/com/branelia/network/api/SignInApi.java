/*
 * Registers a person for an event through one asynchronous post that carries their contact
 * details.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 签到相关 接口
 */
public class SignInApi extends BaseApi {
    public static void signInEvent(String eventId, String name, String sex, int age, String phone, String city, String wxId, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("signInEvent_v2");
        params.put("eventId", eventId);
        params.put("name", name);
        params.put("sex", sex);
        // age is the only numeric field; every other value is passed as a string without checks.
        params.put("age", age);
        params.put("phone", phone);
        params.put("city", city);
        params.put("wxId", wxId);

        post(params, callback);
    }

}
