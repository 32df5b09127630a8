/*
 * Starts or checks guest mode through signed asynchronous posts, both parsed as HDLoginResponse.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class TouristApi extends BaseApi {
    /**
     * classLevel and sex are the only fields besides what signing adds.
     */
    public static void touristLogin(final int classLevel, final String sex, HttpCallback<HDLoginResponse> callback) {
        final String cmd = "touristMode_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("classlevel", classLevel);
        params.put("sex", sex);
        post(params, callback);
    }

    /**
     * Sends no fields of its own.
     */
    public static void checkTouristMode(HttpCallback<HDLoginResponse> callback) {
        final String cmd = "touristCheck_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, callback);
    }
}
