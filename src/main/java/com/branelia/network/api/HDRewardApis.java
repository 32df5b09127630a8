/*
 * Redeems a gift code by posting it as the code field to exchangeGift_v2 and returns the outcome
 * through an HDRewardResponse callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDRewardResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 奖励接口集合
 */
public class HDRewardApis extends GyBaseApis {

    /**
     * 兑换奖励
     */
    public static void exchangeAward(String code, HttpCallback<HDRewardResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("exchangeGift_v2");
        params.put("code", code);

        post(params, callback);
    }

}
