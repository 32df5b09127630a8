/*
 * Sends the device client id to the server under modifyStuClientid_v2 through the inherited
 * asynchronous post, and the callback receives only a base response.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class ClientIdApi extends BaseApi {

    //修改设备号
    public static void modifyClientId(String clientid, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("modifyStuClientid_v2");
        params.put("clientid", clientid);
        post(params, callback);
    }
}
