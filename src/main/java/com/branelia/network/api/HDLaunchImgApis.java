/*
 * Requests the launch advert data with one uncached POST carrying only its command; the response
 * parses as HDLaunchImgResponse.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDLaunchImgResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 启动广告接口
 *
 */
public class HDLaunchImgApis extends GyBaseApis {
    public static void getLaunchImg(HttpCallback<HDLaunchImgResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBootAd/getPeBootAd");
        post(params, callback);
    }
}
