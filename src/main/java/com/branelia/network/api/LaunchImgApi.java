/*
 * Requests the launch image with a path-style command under primaryenglish, and the result comes
 * back only through the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDLaunchImgResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 启动图接口
 */
public class LaunchImgApi extends BaseApi {
    //获取启动图,不做缓存
    public static void getLaunchImg(HttpCallback<HDLaunchImgResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBootAd/getPeBootAd");
        post(params, callback);
    }
}
