/*
 * Redeems a gift code through an asynchronous post and delivers the reward response to the
 * callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDRewardResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 礼物相关数据接口
 */
public class GiftApi extends BaseApi {
    //礼物兑换
    public static void exchangeGift(String code, HttpCallback<HDRewardResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("exchangeGift_v2");
        params.put("code", code);
        post(params, callback);
    }

}
