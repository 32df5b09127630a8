/*
 * Registers the device's push client id with the server by posting it to modifyStuClientid_v2; the
 * result reaches the caller only through the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 推送相关接口
 */
public class HDPushApis extends GyBaseApis {

    public static void modifyStuClientid(String clientid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("modifyStuClientid_v2");
        params.put("clientid", clientid);
        post(params, callback);
    }
}
