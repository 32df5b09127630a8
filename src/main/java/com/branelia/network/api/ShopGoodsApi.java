/*
 * Requests shop goods through signed asynchronous posts with no fields of their own.
 */
package com.branelia.network.api;

import com.branelia.network.response.GoodsResponse;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class ShopGoodsApi extends BaseApi {



    /**
     * Differs from getShopGoods only in command and response type: the result is parsed as
     * HDGoodGroupsResponse.
     */
    public static void getShopGoodGroups(HttpCallback<HDGoodGroupsResponse> httpCallback) {
        final String cmd = "getShopgoods_v3";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, httpCallback);
    }

    public static void getShopGoods(HttpCallback<GoodsResponse> callback) {
        final String cmd = "getShopgoods_v3_2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, callback);
    }
}
